/*
 * Binds each BankEntity to a row showing the bank name and a Glide-loaded logo, with
 * icon_sale_bank shown if the logo fails to load.
 */
package com.pelvetro.shanyinpro.adapter;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.BankItemBinding;
import com.pelvetro.shanyinpro.entity.BankEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class BankListViewAdapter extends BaseAdapter<BankEntity>{

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        BankItemBinding binding = (BankItemBinding) holder.getBinding();
        Glide.with(binding.getRoot().getContext())
                .load(getItem(position).getImagePath())
                .error(R.mipmap.icon_sale_bank)
                .into(binding.bankIcon);
        // The name is set directly on the view rather than through a binding variable, so no
        // pending bindings need flushing.
        binding.bankNameText.setText(getItem(position).getName());

    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_item_bank;
    }
}
