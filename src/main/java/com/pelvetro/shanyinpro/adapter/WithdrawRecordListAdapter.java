/*
 * Binds withdrawal records into single-layout rows. Each row shows the withdrawal id, creation
 * time, amount with a currency sign, masked account, bank name, real amount, real fee, and a short
 * label for the withdrawal type.
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.ListItemWithdrawRecordBinding;
import com.pelvetro.shanyinpro.entity.WithdrawRecordEntity;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class WithdrawRecordListAdapter extends BaseAdapter<WithdrawRecordEntity> {


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_withdraw_record;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        WithdrawRecordEntity entity = getItemData(position);
        ListItemWithdrawRecordBinding binding = (ListItemWithdrawRecordBinding) holder.getBinding();
        // The id, time, bank name, real amount and real fee are shown as received, without
        // formatting.
        binding.withdrawIdTv.setText(entity.getWithdrawWaterId());
        binding.createTimeTv.setText(entity.getCreateTime());
        binding.amountTv.setText("￥" + entity.getAmount());
        // The account number is masked in the middle before display.
        binding.accountTv.setText(InputUtils.maskMiddle(entity.getAccount()));
        binding.bankNameTv.setText(entity.getBankName());
        binding.realAmountTv.setText(entity.getRealAmount());
        binding.realFeeTv.setText(entity.getRealFee());

        //0 即时提现，其他为普通提现
        if (entity.getWithdrawType().equals("0")) {
            binding.withdrawTypeTv.setText("即提");
        } else {
            binding.withdrawTypeTv.setText("普提");
        }
    }

}
