package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Withdrawable trade row: type icon, checkout type, time, amount and arrival amount.
 */
public abstract class WithdrawAbleListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final TextView checkoutTypeTv;
    @NonNull
    public final TextView createTimeTv;
    @NonNull
    public final TextView arrivalMoneyTv;
    @NonNull
    public final ImageView typeIconView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected WithdrawAbleListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView amountTv,
            TextView checkoutTypeTv,
            TextView createTimeTv,
            TextView arrivalMoneyTv,
            ImageView typeIconView) {
        super(bindingComponent, root, localFieldCount);
        this.amountTv = amountTv;
        this.checkoutTypeTv = checkoutTypeTv;
        this.createTimeTv = createTimeTv;
        this.arrivalMoneyTv = arrivalMoneyTv;
        this.typeIconView = typeIconView;
    }
}
