package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Card evaluation record row. itemLayout is the row root, which the adapter makes clickable.
 */
public abstract class ListItemCardEvaluatBinding extends ViewDataBinding {
    @NonNull
    public final TextView cardNumberTv;
    @NonNull
    public final TextView evaluateTimeTv;
    @NonNull
    public final TextView resultTv;
    @NonNull
    public final LinearLayout itemLayout;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected ListItemCardEvaluatBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView cardNumberTv, TextView evaluateTimeTv, TextView resultTv, LinearLayout itemLayout) {
        super(bindingComponent, root, localFieldCount);
        this.cardNumberTv = cardNumberTv;
        this.evaluateTimeTv = evaluateTimeTv;
        this.resultTv = resultTv;
        this.itemLayout = itemLayout;
    }
}
