/*
 * Keeps the creation time, destination card and amount TextViews of a transfer record row,
 * supplied by a subclass that finds them in the inflated layout; it binds no data, so callers
 * write each text through the public fields.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Transfer record row.
 */
public abstract class TransferBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView createTimeView;
    @NonNull
    public final TextView toCardView;
    @NonNull
    public final TextView transAmountView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected TransferBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView createTimeView,
            TextView toCardView,
            TextView transAmountView) {
        // TransferRecordBinding passes 0 for localFieldCount, as it observes no object.
        super(bindingComponent, root, localFieldCount);
        this.createTimeView = createTimeView;
        this.toCardView = toCardView;
        this.transAmountView = transAmountView;
    }
}
