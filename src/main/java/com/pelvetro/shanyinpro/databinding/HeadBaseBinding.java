package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Month header of the trade and withdrawable record lists.
 */
public abstract class HeadBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView headView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected HeadBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView headView) {
        super(bindingComponent, root, localFieldCount);
        this.headView = headView;
    }
}
