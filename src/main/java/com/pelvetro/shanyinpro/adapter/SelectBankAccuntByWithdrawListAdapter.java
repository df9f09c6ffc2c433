/*
 * Binds bank account entries into the rows shown when an account is chosen for a withdrawal. Every
 * position uses the same row layout. The shared base adapter supplies each holder's data binding
 * and the entry at each position. onBindItem writes the account holder's real name, the account
 * code and the bank name, and loads the bank's logo.
 */
package com.pelvetro.shanyinpro.adapter;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.ListItemBankAccountWithdrawBinding;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class SelectBankAccuntByWithdrawListAdapter extends BaseAdapter<BankAccountEntity> {

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_item_bankaccount_when_withdraw;
    }

    @Override
    public void onBindItem(BindingHolder viewHodler, int position) {
        // The cast only holds because getLayoutId returns this single layout for every position.
        ListItemBankAccountWithdrawBinding binding = (ListItemBankAccountWithdrawBinding) viewHodler.getBinding();
        BankAccountEntity bankAccountEntity = getItemData(position);
        binding.realNameTv.setText(bankAccountEntity.getRealName());
        binding.accountCodeTv.setText(bankAccountEntity.getAccountCode());
        binding.bankNameTv.setText(bankAccountEntity.getBankName());
        // Glide takes its context from the row's root view, and a failed load falls back to the
        // default image-load icon.
        Glide.with(binding.getRoot().getContext())
                .load(bankAccountEntity.getBankImagePath())
                .error(R.mipmap.ic_imageload_default)
                .into(binding.bankImageView);
    }
}
