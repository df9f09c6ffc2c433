package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Trade record row: type icon, masked card, time, amount and status.
 */
public abstract class ListItemTradeRecordBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final TextView cardCodeTv;
    @NonNull
    public final TextView createTimeTv;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final ImageView typeIconView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected ListItemTradeRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView amountTv,
            TextView cardCodeTv,
            TextView createTimeTv,
            TextView statusTv,
            ImageView typeIconView) {
        super(bindingComponent, root, localFieldCount);
        this.amountTv = amountTv;
        this.cardCodeTv = cardCodeTv;
        this.createTimeTv = createTimeTv;
        this.statusTv = statusTv;
        this.typeIconView = typeIconView;
    }
}
