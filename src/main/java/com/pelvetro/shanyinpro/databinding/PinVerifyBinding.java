/*
 * Holds typed, final references to seven views of one inflated layout: two EditTexts, three
 * TextViews, a Button and a top bar kept as a plain View. A subclass looks each view up once and
 * passes it to the constructor, which stores it unchanged.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class PinVerifyBinding extends ViewDataBinding {
    /**
     * Typed as TextView rather than Button, so only TextView methods are available on it without a
     * cast.
     */
    @NonNull
    public final TextView getMsgBtn;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final EditText checkCodeEdt;
    @NonNull
    public final EditText pinEdt;
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView accountTv;
    @NonNull
    public final TextView amountTv;

    protected PinVerifyBinding(DataBindingComponent component, View view, int version, TextView getMsgBtn, Button okBtn, EditText checkCodeEdt, EditText pinEdt, View topBar, TextView accountTv, TextView amountTv) {
        super(component, view, version);
        this.getMsgBtn = getMsgBtn;
        this.okBtn = okBtn;
        this.checkCodeEdt = checkCodeEdt;
        this.pinEdt = pinEdt;
        this.topBar = topBar;
        this.accountTv = accountTv;
        this.amountTv = amountTv;
    }
}
