/*
 * Binds each repayment record to a row showing its creation time, its card number passed through
 * InputUtils.maskMiddle, and its amount prefixed with "￥".
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.CreditCardAmountBinding;
import com.pelvetro.shanyinpro.entity.CreditRecordEntity;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class CreditCardRepayRecordAdapter extends BaseAdapter<CreditRecordEntity> {

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        CreditCardAmountBinding binding = (CreditCardAmountBinding)holder.getBinding();
        binding.createTimeTv.setText(getItem(position).getCreateTime());
        binding.creditCardTv.setText(InputUtils.maskMiddle(getItem(position).getCreditCard()));
        // The amount is shown exactly as stored, with no number formatting.
        binding.amountTv.setText("￥" + getItem(position).getAmount());
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_item_credit_repayment_record;
    }
}
