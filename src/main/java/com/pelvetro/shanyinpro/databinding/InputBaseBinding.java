package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Base binding for the credit card repayment screen: the amount input and two card info texts.
 */
public abstract class InputBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText input;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView hintText;

    protected InputBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText input, TextView labelText, TextView hintText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.input = input;
        this.labelText = labelText;
        this.hintText = hintText;
    }
}
