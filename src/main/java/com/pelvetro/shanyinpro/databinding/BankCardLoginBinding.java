package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Base binding for the bank card authentication form: five inputs and the send-code button.
 */
public abstract class BankCardLoginBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText bankCardNumber;
    @NonNull
    public final EditText cardName;
    @NonNull
    public final EditText idNum;
    @NonNull
    public final EditText cardPhoneNum;
    @NonNull
    public final EditText smsCode;
    @NonNull
    public final TextView getSmsCode;

    /**
     * Five parameters are EditText, so passing them in the wrong order is not caught. Keep the
     * order aligned with the field names.
     */
    protected BankCardLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText bankCardNumber, EditText cardName, EditText idNum
            , EditText cardPhoneNum, EditText smsCode, TextView getSmsCode
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bankCardNumber = bankCardNumber;
        this.cardName = cardName;
        this.idNum = idNum;
        this.cardPhoneNum = cardPhoneNum;
        this.smsCode = smsCode;
        this.getSmsCode = getSmsCode;
    }
}
