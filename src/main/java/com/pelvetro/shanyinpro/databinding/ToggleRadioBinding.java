package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.zcw.togglebutton.ToggleButton;

/**
 * Base binding for the card mode screen: the on/off switch and the container the activity
 * fills with one row per mode.
 */
public abstract class ToggleRadioBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ToggleButton toggleBtn;
    @NonNull
    public final LinearLayout radioContent;

    protected ToggleRadioBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ToggleButton toggleBtn, LinearLayout radioContent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toggleBtn = toggleBtn;
        this.radioContent = radioContent;
    }
}
