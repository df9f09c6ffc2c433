package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base binding for the home header (home_header), included by fragment_mainview: the card
 * payment and cloud QuickPass buttons.
 */
public abstract class HeaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout cardPayView;
    @NonNull
    public final LinearLayout yunpayView;

    /**
     * Views in slot order, as HeaderBindingImpl passes them.
     */
    protected HeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout cardPayView, LinearLayout yunpayView) {
        super(bindingComponent, root, localFieldCount);
        this.cardPayView = cardPayView;
        this.yunpayView = yunpayView;
    }
}
