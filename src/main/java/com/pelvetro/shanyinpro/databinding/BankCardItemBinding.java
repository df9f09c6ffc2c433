package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Credit card row: bank logo, card name and bank with the last digits.
 */
public abstract class BankCardItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView bankNameTv;
    @NonNull
    public final TextView bankAccountTv;
    @NonNull
    public final ImageView bankIconImg;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected BankCardItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView bankNameTv,
            TextView bankAccountTv,
            ImageView bankIconImg) {
        super(bindingComponent, root, localFieldCount);
        this.bankNameTv = bankNameTv;
        this.bankAccountTv = bankAccountTv;
        this.bankIconImg = bankIconImg;
    }
}
