/*
 * Holds typed, final references to five views of one inflated layout: three text views, a button
 * and a top bar kept as a plain View. A subclass looks each view up once and passes it to the
 * constructor, so callers use these fields instead of searching the view tree.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class CardConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final TextView cardNoTv;
    @NonNull
    public final TextView deviceNoTv;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final View topBar;

    protected CardConfirmBinding(DataBindingComponent component, View view, int version, TextView amountTv, TextView cardNoTv, TextView deviceNoTv, Button okBtn, View topBar) {
        super(component, view, version);
        this.amountTv = amountTv;
        this.cardNoTv = cardNoTv;
        this.deviceNoTv = deviceNoTv;
        this.okBtn = okBtn;
        this.topBar = topBar;
    }
}
