/*
 * Binds each LifeTransRecordEntity to a row showing its creation time, institution type and
 * amount, with the amount prefixed by the yuan sign "￥".
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.InstitutionAmountBinding;
import com.pelvetro.shanyinpro.entity.LifeTransRecordEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class LifeTransRecordAdapter extends BaseAdapter<LifeTransRecordEntity> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_life_record;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        InstitutionAmountBinding item = (InstitutionAmountBinding)holder.getBinding();
        // The strings are shown as given; no formatting or rounding is applied, including to the
        // amount.
        item.createTimeTv.setText(getItemAt(position).getCreateTime());
        item.institutionTypeTv.setText(getItemAt(position).getInstiTutionType());
        item.uitAmountTv.setText("￥" + getItemAt(position).getUitAmount());
    }
}
