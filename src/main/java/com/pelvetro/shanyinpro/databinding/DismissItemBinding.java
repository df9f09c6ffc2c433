package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Discount MCC row: category icon and name.
 */
public abstract class DismissItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView dismissTv;
    @NonNull
    public final ImageView dismissImg;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected DismissItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView dismissTv,
            ImageView dismissImg) {
        super(bindingComponent, root, localFieldCount);
        this.dismissTv = dismissTv;
        this.dismissImg = dismissImg;
    }
}
