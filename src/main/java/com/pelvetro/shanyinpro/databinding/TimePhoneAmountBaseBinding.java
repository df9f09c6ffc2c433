/*
 * Holds the time, phone and amount TextViews of one record row, which a subclass finds in the
 * inflated layout and hands up through the constructor; nothing here binds data, so callers set
 * each text through the public fields.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Phone recharge record row.
 */
public abstract class TimePhoneAmountBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView phoneView;
    @NonNull
    public final TextView amountView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected TimePhoneAmountBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView timeView,
            TextView phoneView,
            TextView amountView) {
        // localFieldCount is the number of objects the subclass observes; TimePhoneAmountBinding
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.timeView = timeView;
        this.phoneView = phoneView;
        this.amountView = amountView;
    }
}
