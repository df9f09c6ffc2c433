/*
 * Holds typed, final references to nine views of one inflated layout: three buttons, a GridView, a
 * LinearLayout, a RelativeLayout, two text views and a top bar kept as a plain View. A subclass
 * resolves each view once and passes it in, and the constructor stores each one unchanged.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class VipBuyBinding extends ViewDataBinding {
    @NonNull
    public final Button buyBtn;
    @NonNull
    public final Button payBtn;
    @NonNull
    public final Button sureBtn;
    @NonNull
    public final LinearLayout inputLayout;
    @NonNull
    public final GridView numsGridView;
    @NonNull
    public final RelativeLayout delRl;
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final TextView feeTv;

    /**
     * Arguments arrive by position from the subclass's bindings array. For example, buyBtn, which
     * comes first here, must stay paired with slot 6 there.
     */
    protected VipBuyBinding(DataBindingComponent component, View view, int version, Button buyBtn, Button payBtn, Button sureBtn, LinearLayout inputLayout, GridView numsGridView, RelativeLayout delRl, View topBar, TextView amountTv, TextView feeTv) {
        super(component, view, version);
        this.buyBtn = buyBtn;
        this.payBtn = payBtn;
        this.sureBtn = sureBtn;
        this.inputLayout = inputLayout;
        this.numsGridView = numsGridView;
        this.delRl = delRl;
        this.topBar = topBar;
        this.amountTv = amountTv;
        this.feeTv = feeTv;
    }
}
