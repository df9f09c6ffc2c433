/*
 * Holds final references to one action button, one input field, a form container, a divider and
 * three labels of a layout. They are set once through the protected constructor, which a subclass
 * calls after finding the views, and ViewDataBinding is initialised with the component, root and
 * local field count first.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractResetPwBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button actionBtn;
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView labelTv1;
    @NonNull
    public final TextView labelTv2;
    @NonNull
    public final TextView labelTv3;

    /**
     * The three label parameters share the type TextView, so swapping them compiles and only shows
     * up as text in the wrong place.
     */
    protected AbstractResetPwBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button actionBtn, EditText inputEdit, LinearLayout formLayout
            , View dividerView, TextView labelTv1, TextView labelTv2
            , TextView labelTv3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBtn = actionBtn;
        this.inputEdit = inputEdit;
        this.formLayout = formLayout;
        this.dividerView = dividerView;
        this.labelTv1 = labelTv1;
        this.labelTv2 = labelTv2;
        this.labelTv3 = labelTv3;
    }
}
