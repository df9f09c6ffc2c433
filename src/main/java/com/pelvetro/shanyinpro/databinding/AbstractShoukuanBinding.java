/*
 * Exposes the views of an amount-entry screen: amount and fee text, a number grid, a delete area,
 * two buttons, discount and VIP rows with a tip, container layouts, a divider and a top bar. A
 * subclass gathers the thirteen views and passes them to the protected constructor, which
 * initialises ViewDataBinding and then fills each final field once.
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

public abstract class AbstractShoukuanBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final Button payBtn;
    @NonNull
    public final RelativeLayout delLayout;
    @NonNull
    public final LinearLayout inputLayout;
    @NonNull
    public final View lineView;
    @NonNull
    public final LinearLayout merchantDiscountBtn;
    @NonNull
    public final GridView numsGridView;
    @NonNull
    public final LinearLayout saleGroup;
    @NonNull
    public final Button shoukuanBtn;
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView feeTv;
    @NonNull
    public final LinearLayout vipBtn;
    @NonNull
    public final TextView vipTipTv;

    /**
     * Several parameters share a type (two Buttons, four LinearLayouts, three TextViews), so the
     * argument order in the subclass must match this list exactly; a swap still compiles and puts
     * the wrong view in the field.
     */
    protected AbstractShoukuanBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView amountTv, Button payBtn, RelativeLayout delLayout
            , LinearLayout inputLayout, View lineView, LinearLayout merchantDiscountBtn
            , GridView numsGridView, LinearLayout saleGroup, Button shoukuanBtn
            , View topBar, TextView feeTv, LinearLayout vipBtn
            , TextView vipTipTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amountTv = amountTv;
        this.payBtn = payBtn;
        this.delLayout = delLayout;
        this.inputLayout = inputLayout;
        this.lineView = lineView;
        this.merchantDiscountBtn = merchantDiscountBtn;
        this.numsGridView = numsGridView;
        this.saleGroup = saleGroup;
        this.shoukuanBtn = shoukuanBtn;
        this.topBar = topBar;
        this.feeTv = feeTv;
        this.vipBtn = vipBtn;
        this.vipTipTv = vipTipTv;
    }
}
