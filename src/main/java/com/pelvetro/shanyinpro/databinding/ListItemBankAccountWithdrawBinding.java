/*
 * Exposes the four views of a bank account row (holder name, account code, bank name and bank
 * image) as public final fields that a subclass fills from its mapped slots. No expression binding
 * is declared, so callers set the content directly.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Bank account row of the withdraw account picker.
 */
public abstract class ListItemBankAccountWithdrawBinding extends ViewDataBinding {
    @NonNull
    public final TextView realNameTv;
    @NonNull
    public final TextView accountCodeTv;
    @NonNull
    public final TextView bankNameTv;
    @NonNull
    public final ImageView bankImageView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected ListItemBankAccountWithdrawBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView realNameTv,
            TextView accountCodeTv,
            TextView bankNameTv,
            ImageView bankImageView) {
        // The three TextView parameters share a type, so swapping their order still compiles and
        // puts text into the wrong view.
        super(bindingComponent, root, localFieldCount);
        this.realNameTv = realNameTv;
        this.accountCodeTv = accountCodeTv;
        this.bankNameTv = bankNameTv;
        this.bankImageView = bankImageView;
    }
}
