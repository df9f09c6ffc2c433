package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

/**
 * Card offer row: one banner image that the adapter sizes and loads.
 */
public abstract class ApplyCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView applyCardIcon;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected ApplyCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView applyCardIcon) {
        super(bindingComponent, root, localFieldCount);
        this.applyCardIcon = applyCardIcon;
    }
}
