/*
 * Holds typed, final references to seven views of one inflated layout, among them a FrameLayout,
 * three LinearLayouts and two text views. A subclass resolves each view once and hands it to the
 * constructor, which stores it unchanged.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class OrderDetailBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragment;
    @NonNull
    public final LinearLayout layout1;
    @NonNull
    public final TextView orderAmountTv;
    @NonNull
    public final LinearLayout orderNumLin;
    @NonNull
    public final TextView orderNumTv;
    @NonNull
    public final View topBar;
    @NonNull
    public final LinearLayout transInfoLin;

    /**
     * The subclass fills these parameters by position from its bindings array, so their order must
     * match the casts there; for example, fragment comes first here yet is slot 7.
     */
    protected OrderDetailBinding2(DataBindingComponent component, View view, int version, FrameLayout fragment, LinearLayout layout1, TextView orderAmountTv, LinearLayout orderNumLin, TextView orderNumTv, View topBar, LinearLayout transInfoLin) {
        super(component, view, version);
        this.fragment = fragment;
        this.layout1 = layout1;
        this.orderAmountTv = orderAmountTv;
        this.orderNumLin = orderNumLin;
        this.orderNumTv = orderNumTv;
        this.topBar = topBar;
        this.transInfoLin = transInfoLin;
    }
}
