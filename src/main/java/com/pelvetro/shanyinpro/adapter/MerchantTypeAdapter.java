/*
 * Binds each MerchantModel to a row that shows only its bank merchant name, with no click handling
 * of its own.
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.UnitTextBinding;
import com.pelvetro.shanyinpro.entity.MerchantModel;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class MerchantTypeAdapter extends BaseAdapter<MerchantModel>{
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_life_unit;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        UnitTextBinding item = (UnitTextBinding) holder.getBinding();
        item.unitTv.setText(getItemAt(position).getbankMerName());

    }

}
