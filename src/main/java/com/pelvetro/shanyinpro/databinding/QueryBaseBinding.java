package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Base binding for the utility bill query screen: the payee unit text and the account
 * number field.
 */
public abstract class QueryBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText billEdit;
    @NonNull
    public final TextView unitText;

    protected QueryBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText billEdit, TextView unitText) {
        super(bindingComponent, root, localFieldCount);
        this.billEdit = billEdit;
        this.unitText = unitText;
    }
}
