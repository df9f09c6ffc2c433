/*
 * Holds the four text views of an income record row as public final fields, set once in the
 * constructor from the views the subclass has cast out of its slot array.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Income record row.
 */
public abstract class OrderItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView typeView;
    @NonNull
    public final TextView createTimeView;
    @NonNull
    public final TextView accAmtView;
    @NonNull
    public final TextView tradeAmountView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected OrderItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView typeView,
            TextView createTimeView,
            TextView accAmtView,
            TextView tradeAmountView) {
        // OrderItemBinding passes 0 here, since it observes no fields and binds no variables.
        super(bindingComponent, root, localFieldCount);
        this.typeView = typeView;
        this.createTimeView = createTimeView;
        this.accAmtView = accAmtView;
        this.tradeAmountView = tradeAmountView;
    }
}
