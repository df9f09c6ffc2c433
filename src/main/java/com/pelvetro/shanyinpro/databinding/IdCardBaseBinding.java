package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Bound POS row: csn and sn.
 */
public abstract class IdCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView snView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected IdCardBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView nameView,
            TextView snView) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.snView = snView;
    }
}
