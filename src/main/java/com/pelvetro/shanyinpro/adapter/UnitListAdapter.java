/*
 * Shows a list of unit entries by name, with one text row per entry and the same layout at every
 * position.
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.UnitTextBinding;
import com.pelvetro.shanyinpro.entity.UnitEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class UnitListAdapter extends BaseAdapter<UnitEntity> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_life_unit;
    }

    @Override
    public void onBindItem(BindingHolder viewHodler, int position) {
        // The entry comes from the base adapter's data at this position, and only its name is
        // used.
        UnitEntity entity = getItemData(position);
        UnitTextBinding binding = (UnitTextBinding) viewHodler.getBinding();
        binding.unitTv.setText(entity.getName());
    }

}
