package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * One-text row used for payment units and merchant types.
 */
public abstract class UnitTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView unitTv;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected UnitTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView unitTv) {
        super(bindingComponent, root, localFieldCount);
        this.unitTv = unitTv;
    }
}
