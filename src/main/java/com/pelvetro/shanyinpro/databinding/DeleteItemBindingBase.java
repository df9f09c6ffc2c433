/*
 * Holds the three views of the delete layout as final public fields so callers can reach them
 * without lookups; the subclass supplies them, already cast, from its mapped slots.
 */
package com.pelvetro.shanyinpro.databinding;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base class for DeleteItemBinding.
 */
public abstract class DeleteItemBindingBase extends android.databinding.ViewDataBinding {
    @NonNull
    public final ImageView delete;
    @NonNull
    public final TextView gatheringItem;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    protected DeleteItemBindingBase(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
            , ImageView delete
            , TextView gatheringItem
            , android.widget.LinearLayout rootLayout
    ) {
        // The subclass passes a localFieldCount of 0 because it observes nothing.
        super(bindingComponent, root, localFieldCount);
        this.delete = delete;
        this.gatheringItem = gatheringItem;
        this.rootLayout = rootLayout;
    }
}
