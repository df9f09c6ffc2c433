package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caller type of the order pay screen: transaction name, order code and amount, plus the top bar,
 * the info block, the key label and the next button.
 */
public abstract class ActivityOrderPayBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layout1;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final TextView transNameTv;
    @NonNull
    public final TextView orderCodeTv;
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView txtKey1;

    /**
     * Same order as OrderDetailBaseBinding passes it. amountTv is orderAmountTv, transNameTv is
     * orderNameTv and orderCodeTv is orderNumTv in the layout.
     */
    protected ActivityOrderPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout layout1
            , Button okBtn
            , TextView amountTv
            , TextView transNameTv
            , TextView orderCodeTv
            , View topBar
            , TextView txtKey1
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layout1 = layout1;
        this.okBtn = okBtn;
        this.amountTv = amountTv;
        this.transNameTv = transNameTv;
        this.orderCodeTv = orderCodeTv;
        this.topBar = topBar;
        this.txtKey1 = txtKey1;
    }
}
