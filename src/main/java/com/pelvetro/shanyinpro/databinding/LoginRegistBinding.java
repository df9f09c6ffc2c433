package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base binding for the splash screen. The screen only shows static content, so it exposes
 * no views.
 */
public abstract class LoginRegistBinding extends ViewDataBinding {
    protected LoginRegistBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
