/*
 * Gives typed access to a form made of a phone field, a check-code field, two password fields, a
 * get-message control, an OK button and a top bar. A subclass finds these views and hands them to
 * the protected constructor, which sets up ViewDataBinding first and then stores each view in a
 * final field.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractLoginBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView getMsgBtn;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final EditText checkCodeEdit;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final EditText pwEdit;
    @NonNull
    public final EditText pwConfirmEdit;
    @NonNull
    public final View topBar;

    /**
     * Four parameters are EditText, so their order can be mixed up without a compile error; the
     * subclass must pass the check-code, phone, password and confirm fields in exactly these
     * positions.
     */
    protected AbstractLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView getMsgBtn, Button okBtn, EditText checkCodeEdit, EditText phoneEdit
            , EditText pwEdit, EditText pwConfirmEdit, View topBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.getMsgBtn = getMsgBtn;
        this.okBtn = okBtn;
        this.checkCodeEdit = checkCodeEdit;
        this.phoneEdit = phoneEdit;
        this.pwEdit = pwEdit;
        this.pwConfirmEdit = pwConfirmEdit;
        this.topBar = topBar;
    }
}
