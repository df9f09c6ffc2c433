/*
 * Holds typed, final references to four views of one inflated layout, including its root
 * LinearLayout. A subclass constructor fills them once from views it has already looked up.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class PhoneInputBinding extends ViewDataBinding {
    /**
     * This field is public here, while other bindings keep the root privately in the subclass, so
     * callers can reach the root container directly.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final EditText phoneEdt;
    @NonNull
    public final View topBar;

    protected PhoneInputBinding(DataBindingComponent component, View view, int version, LinearLayout rootLayout, Button okBtn, EditText phoneEdt, View topBar) {
        super(component, view, version);
        this.rootLayout = rootLayout;
        this.okBtn = okBtn;
        this.phoneEdt = phoneEdt;
        this.topBar = topBar;
    }
}
