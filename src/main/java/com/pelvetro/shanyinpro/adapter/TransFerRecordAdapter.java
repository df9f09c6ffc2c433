/*
 * Binds transfer records into single-layout rows. Each row shows the creation time, a masked
 * destination card and the amount with a currency sign in front.
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.TransferBaseBinding;
import com.pelvetro.shanyinpro.entity.TransferRecordEntity;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class TransFerRecordAdapter extends BaseAdapter<TransferRecordEntity> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_trans_record;
    }

    @Override
    public void onBindItem(BindingHolder viewHodler, int position) {
        TransferBaseBinding binding = (TransferBaseBinding) viewHodler.getBinding();
        // Creation time is shown exactly as stored, with no DateUtils formatting.
        binding.createTimeView.setText(getItemData(position).getCreateTime());
        // The destination card is masked in the middle, as in the other record lists.
        binding.toCardView.setText(InputUtils.maskMiddle(getItemData(position).getToCard()));
        // The amount is shown as received, with only the currency sign added.
        binding.transAmountView.setText("￥" + getItemData(position).getAmount());
    }
}
