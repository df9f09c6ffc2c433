package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of OrderDetailBinding (activity_order_pay). It extends ActivityOrderPayBinding, the type
 * OrderPayActivity assigns the binding to, and keeps no fields of its own.
 */
public abstract class OrderDetailBaseBinding extends ActivityOrderPayBinding {

    /**
     * OrderDetailBinding passes layout1, okBtn, orderAmountTv, orderNameTv, orderNumTv, top_bar and
     * txt_key1 in this order. The four TextViews share a type, so a swap would not be caught.
     */
    protected OrderDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout layout1
            , Button okBtn
            , TextView orderAmountTv
            , TextView orderNameTv
            , TextView orderNumTv
            , View topBar
            , TextView txtKey1
    ) {
        super(bindingComponent, root, localFieldCount
                , layout1, okBtn, orderAmountTv, orderNameTv, orderNumTv, topBar, txtKey1);
    }
}
