/*
 * Holds the three TextViews of a credit card repayment row (the creation time, the card and the
 * amount), which the subclass supplies once from its mapped slots.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Credit card repayment record row.
 */
public abstract class CreditCardAmountBinding extends ViewDataBinding {
    @NonNull
    public final TextView createTimeTv;
    @NonNull
    public final TextView creditCardTv;
    @NonNull
    public final TextView amountTv;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected CreditCardAmountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView createTimeTv,
            TextView creditCardTv,
            TextView amountTv) {
        // localFieldCount is passed through to ViewDataBinding; the implementation passes 0, as it
        // observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.createTimeTv = createTimeTv;
        this.creditCardTv = creditCardTv;
        this.amountTv = amountTv;
    }
}
