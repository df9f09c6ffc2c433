package com.pelvetro.mydialog.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for the progress dialog (dialog_progress): a spinner and its message.
 */
public abstract class ProgressDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageText;

    /**
     * Views in slot order, as ProgressDialogBinding passes them.
     */
    protected ProgressDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
    }
}
