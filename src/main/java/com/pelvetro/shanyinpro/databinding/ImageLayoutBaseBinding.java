package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base binding for the card evaluation example screen. The activity only keeps the binding,
 * so no view is exposed.
 */
public abstract class ImageLayoutBaseBinding extends ViewDataBinding {

    protected ImageLayoutBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
