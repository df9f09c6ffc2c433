package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for the about screen: the top bar and one text line (the version).
 */
public abstract class DialogBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView primaryText;

    protected DialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View topBar, TextView primaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        this.primaryText = primaryText;
    }
}
