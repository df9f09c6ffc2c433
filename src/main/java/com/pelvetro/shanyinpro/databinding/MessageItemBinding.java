package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Notice row: title, time and an unread mark that the adapter shows or hides.
 */
public abstract class MessageItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView unReadText;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected MessageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView timeText,
            TextView unReadText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.timeText = timeText;
        this.unReadText = unReadText;
    }
}
