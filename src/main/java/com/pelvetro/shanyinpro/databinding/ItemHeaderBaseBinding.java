package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for the deposit screen: the back icon, the amount, status and caption texts, and
 * two separators that stay hidden until the deposit has loaded.
 */
public abstract class ItemHeaderBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final View divider;
    @NonNull
    public final View footer;

    /**
     * DepositBinding passes img_deposit_back, tv_deposit_money, tv_deposit_status,
     * tv_deposity_jine, view_depositgray and view_deposityblack in this order. The three TextViews
     * share a type, so a swap would not be caught.
     */
    protected ItemHeaderBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView icon, TextView titleText, TextView subtitleText
            , TextView valueText, View divider, View footer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.divider = divider;
        this.footer = footer;
    }
}
