/*
 * Holds the signature drawing pad and its commit button as public final fields, assigned once by
 * the constructor after the base binding is set up.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.Button;

/**
 * Base binding for the signature screen: the drawing pad and the commit button.
 */
public abstract class SignatureBinding extends ViewDataBinding {
    @NonNull
    public final GestureOverlayView gesture;
    @NonNull
    public final Button signatureOkBtn;

    /**
     * The pad comes first and the button second, matching the slot order the subclass casts.
     */
    protected SignatureBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, GestureOverlayView gesture, Button signatureOkBtn) {
        super(bindingComponent, root, localFieldCount);
        this.gesture = gesture;
        this.signatureOkBtn = signatureOkBtn;
    }
}
