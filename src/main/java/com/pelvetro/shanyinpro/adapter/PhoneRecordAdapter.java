/*
 * Binds each PhoneRecordEntity to a row with its creation time, phone number and amount.
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.TimePhoneAmountBaseBinding;
import com.pelvetro.shanyinpro.entity.PhoneRecordEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class PhoneRecordAdapter extends BaseAdapter<PhoneRecordEntity> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_phone_record;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        TimePhoneAmountBaseBinding binding = (TimePhoneAmountBaseBinding)holder.getBinding();
        binding.timeView.setText(getItemAt(position).getCreateTime());
        binding.phoneView.setText(getItemAt(position).getPhoneNO());
        // The amount string follows the yuan sign as given, with no formatting, so "50" displays
        // as "￥50".
        binding.amountView.setText("￥" + getItemAt(position).getAmount());
    }
}
