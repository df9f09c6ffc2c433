package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Promotion task row: description, amount left and a claim button.
 */
public abstract class StateTextBinding extends ViewDataBinding {
    @NonNull
    public final Button stateBtn;
    @NonNull
    public final TextView stateTv;
    @NonNull
    public final TextView stateMoneyLeftTv;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected StateTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button stateBtn,
            TextView stateTv,
            TextView stateMoneyLeftTv) {
        super(bindingComponent, root, localFieldCount);
        this.stateBtn = stateBtn;
        this.stateTv = stateTv;
        this.stateMoneyLeftTv = stateMoneyLeftTv;
    }
}
