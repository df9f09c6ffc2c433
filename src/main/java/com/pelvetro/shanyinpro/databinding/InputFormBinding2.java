package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Base binding for the add credit card form: the card number and holder inputs and the
 * bank name text.
 */
public abstract class InputFormBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final EditText inputOneEt;
    @NonNull
    public final EditText inputTwoEt;
    @NonNull
    public final TextView titleTv;

    protected InputFormBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText inputOneEt, EditText inputTwoEt, TextView titleTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputOneEt = inputOneEt;
        this.inputTwoEt = inputTwoEt;
        this.titleTv = titleTv;
    }
}
