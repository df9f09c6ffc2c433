/*
 * Exposes fourteen views of the income screen, among them a pull-to-refresh frame, and one
 * bindable click handler of type MyIncomFragment.IncomeClickHandler. A subclass locates the views
 * and passes them by position to the protected constructor, which stores each in a final field.
 * The handler field is protected, and the public way to change it is the abstract setViewModel. An
 * implementation of setViewModel has to store the handler and request a rebind before any view can
 * use it.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.activity.mainfragment.MyIncomFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public abstract class MyIncomeBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View divider1;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final PtrClassicFrameLayout ptrFrame;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final LinearLayout footerLayout;

    @Bindable
    protected MyIncomFragment.IncomeClickHandler viewModel;

    /**
     * Three plain View dividers, four TextViews and three RelativeLayouts are matched only by
     * position. A subclass that swaps two of the same type still compiles but stores the wrong
     * views.
     */
    protected MyIncomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleText,
            RelativeLayout headerLayout, TextView nameText, View divider1, ImageView iconView, View divider2, View divider3,
            LinearLayout contentLayout, TextView amountText, PtrClassicFrameLayout ptrFrame, RelativeLayout leftLayout,
            RelativeLayout rightLayout, TextView countText, LinearLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.divider1 = divider1;
        this.iconView = iconView;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.contentLayout = contentLayout;
        this.amountText = amountText;
        this.ptrFrame = ptrFrame;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.countText = countText;
        this.footerLayout = footerLayout;
    }

    /**
     * Nothing in this class reads the handler, so every effect of setting it comes from the
     * subclass implementation.
     */
    public abstract void setViewModel(@Nullable MyIncomFragment.IncomeClickHandler viewModel);
}
