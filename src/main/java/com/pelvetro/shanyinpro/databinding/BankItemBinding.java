package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Bank row: logo and bank name.
 */
public abstract class BankItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bankIcon;
    @NonNull
    public final TextView bankNameText;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected BankItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView bankIcon,
            TextView bankNameText) {
        super(bindingComponent, root, localFieldCount);
        this.bankIcon = bankIcon;
        this.bankNameText = bankNameText;
    }
}
