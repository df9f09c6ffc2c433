/*
 * Exposes the eight TextViews of a withdraw record row as public final fields that the subclass
 * constructor fills once. The binding declares no variables, so callers write each text
 * themselves.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Withdraw record row with eight text fields.
 */
public abstract class ListItemWithdrawRecordBinding extends ViewDataBinding {
    @NonNull
    public final TextView withdrawIdTv;
    @NonNull
    public final TextView createTimeTv;
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final TextView accountTv;
    @NonNull
    public final TextView bankNameTv;
    @NonNull
    public final TextView realAmountTv;
    @NonNull
    public final TextView realFeeTv;
    @NonNull
    public final TextView withdrawTypeTv;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected ListItemWithdrawRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView withdrawIdTv,
            TextView createTimeTv,
            TextView amountTv,
            TextView accountTv,
            TextView bankNameTv,
            TextView realAmountTv,
            TextView realFeeTv,
            TextView withdrawTypeTv) {
        // All eight parameters are TextView, so any reordering still compiles. The order
        // withdrawIdTv, createTimeTv, amountTv, accountTv, bankNameTv, realAmountTv, realFeeTv,
        // withdrawTypeTv must match the slots the subclass passes.
        super(bindingComponent, root, localFieldCount);
        this.withdrawIdTv = withdrawIdTv;
        this.createTimeTv = createTimeTv;
        this.amountTv = amountTv;
        this.accountTv = accountTv;
        this.bankNameTv = bankNameTv;
        this.realAmountTv = realAmountTv;
        this.realFeeTv = realFeeTv;
        this.withdrawTypeTv = withdrawTypeTv;
    }
}
