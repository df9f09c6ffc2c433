/*
 * Binds bank accounts to card rows through data binding. The layout receives the account, a
 * selectable flag shared by all rows and a change-card listener, while Glide loads the bank logo
 * from the account's image path.
 */
package com.pelvetro.shanyinpro.adapter;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.BankAccountItemBinding;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class MyBankAccuntListViewAdapter extends BaseAdapter<BankAccountEntity> {

    /**
     * One flag serves all rows; setCheckable affects rows as they are next bound, not those
     * already on screen.
     */
    private boolean checkable = false;
    private OnChangeCardListener changeListener;


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_my_account_cardlist;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        BankAccountItemBinding binding = (BankAccountItemBinding)holder.getBinding();
        BankAccountEntity bankAccount = getItemAt(position);
        binding.setBankAccount(bankAccount);
        binding.setSelected(checkable);
        binding.setListener(changeListener);

        // The default bank icon shows while loading and when the path fails to load.
        Glide.with(binding.getRoot().getContext()).load(bankAccount.getBankImagePath()).
                placeholder(R.mipmap.icon_sale_bank).error(R.mipmap.icon_sale_bank).
                into(binding.avatarImg);

        // Applies the bound variables at once, so a recycled row does not briefly show the
        // previous account.
        binding.executePendingBindings();
    }

    /**
     * 设置是否可以选择
     */
    public void setCheckable(boolean checkable){
        this.checkable = checkable;
    }

    public void setChangeListener(OnChangeCardListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeCardListener{
        public void onChangeCard(BankAccountEntity bankAccount);
    }
}
