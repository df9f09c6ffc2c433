/*
 * Holds the login mode screen's fingerprint row and its three switch images as public fields,
 * assigned once by the subclass constructor from its mapped slots.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base binding for the login mode screen: the fingerprint row and the three switch
 * images.
 */
public abstract class FingerLoginBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout fingerLayout;
    @NonNull
    public final ImageView fingerSwitch;
    @NonNull
    public final ImageView gestureSwitch;
    @NonNull
    public final ImageView pwdSwitch;

    /**
     * Parameters follow slot order in FingerLoginBinding: the row is slot 1, and the fingerprint,
     * gesture and password switches are slots 2 to 4.
     */
    protected FingerLoginBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout fingerLayout
            , ImageView fingerSwitch
            , ImageView gestureSwitch
            , ImageView pwdSwitch
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fingerLayout = fingerLayout;
        this.fingerSwitch = fingerSwitch;
        this.gestureSwitch = gestureSwitch;
        this.pwdSwitch = pwdSwitch;
    }
}
