/*
 * Holds the text view and root layout as final public fields; the subclass fills them from slots 1
 * and 0 of its mapped array and observes no fields.
 */
package com.pelvetro.shanyinpro.databinding;

import android.support.annotation.NonNull;
import android.widget.TextView;

/**
 * Base class for GatheringItemBinding.
 */
public abstract class GatheringItemBindingBase extends android.databinding.ViewDataBinding {
    @NonNull
    public final TextView gatheringItem;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    protected GatheringItemBindingBase(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
            , TextView gatheringItem
            , android.widget.LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.gatheringItem = gatheringItem;
        this.rootLayout = rootLayout;
    }
}
