/*
 * Exposes twelve views of the account screen and one bindable click handler. A subclass locates
 * the views and passes them to the protected constructor, which stores them in final fields. The
 * handler field is changed through the abstract setViewModel, which a subclass implements. Because
 * the field is marked @Bindable, its change can be announced to property listeners.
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

import com.pelvetro.shanyinpro.activity.mainfragment.MyAccountFragment;
import com.pelvetro.shanyinpro.widgets.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public abstract class MyAccountBinding extends ViewDataBinding {
    @NonNull
    public final TextView accountText;

    @NonNull
    public final TextView authTipText;

    @NonNull
    public final LinearLayout balanceLayout;

    @NonNull
    public final ImageView img2;

    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView shopIdText;

    @NonNull
    public final PtrClassicFrameLayout ptrFrame;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final TextView riskInfoText;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView view2;

    /**
     * Null is a valid value here. MyAccountBindingImpl2 answers a null handler by removing every
     * click listener it had attached.
     */
    @Bindable
    protected MyAccountFragment.AccountClickHandler viewModel;

    protected MyAccountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView accountText,
            TextView authTipText, LinearLayout balanceLayout, ImageView img2, CircleImageView avatarView, TextView nameText,
            TextView shopIdText, PtrClassicFrameLayout ptrFrame, RelativeLayout topLayout, TextView riskInfoText, TextView balanceText,
            TextView view2) {
        super(bindingComponent, root, localFieldCount);
        this.accountText = accountText;
        this.authTipText = authTipText;
        this.balanceLayout = balanceLayout;
        this.img2 = img2;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.shopIdText = shopIdText;
        this.ptrFrame = ptrFrame;
        this.topLayout = topLayout;
        this.riskInfoText = riskInfoText;
        this.balanceText = balanceText;
        this.view2 = view2;
    }

    /**
     * An implementation has to store the handler and request a rebind, because nothing in this
     * class copies it into the views.
     */
    public abstract void setViewModel(@Nullable MyAccountFragment.AccountClickHandler viewModel);
}
