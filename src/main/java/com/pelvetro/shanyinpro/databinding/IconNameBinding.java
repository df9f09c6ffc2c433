package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Device row: icon and name.
 */
public abstract class IconNameBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtName;
    @NonNull
    public final ImageView icon;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected IconNameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView txtName,
            ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.txtName = txtName;
        this.icon = icon;
    }
}
