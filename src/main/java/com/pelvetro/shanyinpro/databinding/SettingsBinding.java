package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base binding for the settings screen. Its rows use XML onClick handlers, so it exposes
 * no views.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    protected SettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
