/*
 * Holds the three text views of a life payment record row (creation time, institution type and
 * amount), which the subclass constructor sets once.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Life payment record row.
 */
public abstract class InstitutionAmountBinding extends ViewDataBinding {
    @NonNull
    public final TextView createTimeTv;
    @NonNull
    public final TextView institutionTypeTv;
    @NonNull
    public final TextView uitAmountTv;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected InstitutionAmountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView createTimeTv,
            TextView institutionTypeTv,
            TextView uitAmountTv) {
        // All three parameters are TextView, so a misordered argument compiles and puts text in
        // the wrong view.
        super(bindingComponent, root, localFieldCount);
        this.createTimeTv = createTimeTv;
        this.institutionTypeTv = institutionTypeTv;
        this.uitAmountTv = uitAmountTv;
    }
}
