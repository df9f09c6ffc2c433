package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Base binding for the login screen: account and password fields and the check box that
 * shows the password.
 */
public abstract class LoginBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText loginAccount;
    @NonNull
    public final EditText loginPwd;
    @NonNull
    public final CheckBox eyeCheck;

    /**
     * Both EditText parameters share a type; keep the order account, password.
     */
    protected LoginBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText loginAccount, EditText loginPwd, CheckBox eyeCheck) {
        super(bindingComponent, root, localFieldCount);
        this.loginAccount = loginAccount;
        this.loginPwd = loginPwd;
        this.eyeCheck = eyeCheck;
    }
}
