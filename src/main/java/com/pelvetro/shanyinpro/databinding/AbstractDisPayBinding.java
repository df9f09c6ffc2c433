/*
 * Exposes the pay button, the input container and the amount field of one layout as final fields,
 * filled once by a subclass through the protected constructor after ViewDataBinding is set up.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class AbstractDisPayBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnPay;
    @NonNull
    public final LinearLayout inputLayout;
    @NonNull
    public final EditText amountTv;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields; DisPayBinding
     * passes 0.
     */
    protected AbstractDisPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnPay, LinearLayout inputLayout, EditText amountTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnPay = btnPay;
        this.inputLayout = inputLayout;
        this.amountTv = amountTv;
    }
}
