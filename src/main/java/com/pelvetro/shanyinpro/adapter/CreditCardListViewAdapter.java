/*
 * Binds each credit card to a row showing its name, its bank name with the last four digits of the
 * card code, and a Glide-loaded logo with a default image on failure.
 */
package com.pelvetro.shanyinpro.adapter;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.BankCardItemBinding;
import com.pelvetro.shanyinpro.entity.CreditCardEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class CreditCardListViewAdapter extends BaseAdapter<CreditCardEntity> {

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        BankCardItemBinding binding = (BankCardItemBinding) holder.getBinding();
        binding.bankNameTv.setText(getItem(position).getName());

        String code = getItem(position).getCreditCode();
        // A code longer than four characters is cut to its last four, so "1234567890" becomes
        // "7890". A code of four or fewer characters is shown whole.
        if(code.length() > 4)
            code = code.substring(code.length() - 4);
        binding.bankAccountTv.setText(getItem(position).getBankName() + " (尾号" + code + ")");
        Glide.with(binding.getRoot().getContext())
                .load(getItem(position).getImagePath())
                .error(R.mipmap.ic_imageload_default)
                .into(binding.bankIconImg);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_item_creditcard;
    }
}
