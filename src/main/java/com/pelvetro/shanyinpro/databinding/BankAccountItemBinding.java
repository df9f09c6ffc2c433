package com.pelvetro.shanyinpro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.pelvetro.shanyinpro.adapter.MyBankAccuntListViewAdapter;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;

/**
 * Bank account row. The texts come from bankAccount; selected shows the change button, which
 * passes the account to listener. The adapter loads the bank logo into avatarImg.
 */
public abstract class BankAccountItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImg;

    /**
     * Bindable variable. The subclass uses id 1 (bankAccount in the mapper's BR names).
     */
    @Bindable
    protected BankAccountEntity bankAccount;

    /**
     * Bindable variables without a BR id in the mapper; they are only set through their setters.
     */
    @Bindable
    protected boolean selected;

    @Bindable
    protected MyBankAccuntListViewAdapter.OnChangeCardListener listener;

    protected BankAccountItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView avatarImg) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImg = avatarImg;
    }

    public abstract void setBankAccount(@Nullable BankAccountEntity bankAccount);

    public abstract void setSelected(boolean selected);

    public abstract void setListener(@Nullable MyBankAccuntListViewAdapter.OnChangeCardListener listener);
}
