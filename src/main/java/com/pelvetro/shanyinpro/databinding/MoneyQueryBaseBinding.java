package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Base binding for the credit card evaluation form: five input fields and the send-code
 * button.
 */
public abstract class MoneyQueryBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText nameEdit;
    @NonNull
    public final EditText idNumberEdit;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final EditText cardNumberEdit;
    @NonNull
    public final EditText smsCodeEdit;
    @NonNull
    public final TextView sendCodeButton;

    /**
     * Five parameters are EditText, so a swap is not caught. Keep the order aligned with the
     * field names.
     */
    protected MoneyQueryBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText nameEdit
            , EditText idNumberEdit
            , EditText phoneEdit
            , EditText cardNumberEdit
            , EditText smsCodeEdit
            , TextView sendCodeButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameEdit = nameEdit;
        this.idNumberEdit = idNumberEdit;
        this.phoneEdit = phoneEdit;
        this.cardNumberEdit = cardNumberEdit;
        this.smsCodeEdit = smsCodeEdit;
        this.sendCodeButton = sendCodeButton;
    }
}
