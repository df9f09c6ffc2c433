package com.pelvetro.mydialog.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for the confirm dialog (confirm_fragment_dialog). typeView holds the left button
 * and its separator, so hiding it leaves a one-button dialog.
 */
public abstract class ConfirmFragmentDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView leftButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView rightButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout typeView;

    /**
     * Views in slot order, as ConfirmDialogBinding passes them.
     */
    protected ConfirmFragmentDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView leftButton, TextView messageText, TextView rightButton, TextView titleText,
            LinearLayout typeView) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.messageText = messageText;
        this.rightButton = rightButton;
        this.titleText = titleText;
        this.typeView = typeView;
    }
}
