package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base binding for a home menu cell (gridview_item_main). The root is exposed as menuItemRoot;
 * the icon sits in it, so its layout params are RelativeLayout ones.
 */
public abstract class HomeMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout menuItemRoot;
    @NonNull
    public final ImageView menuItemIcon;
    @NonNull
    public final TextView menuItemText;

    /**
     * Views in slot order, the root (slot 0) first, as HomeMenuItemBindingImpl passes them.
     */
    protected HomeMenuItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout menuItemRoot, ImageView menuItemIcon, TextView menuItemText) {
        super(bindingComponent, root, localFieldCount);
        this.menuItemRoot = menuItemRoot;
        this.menuItemIcon = menuItemIcon;
        this.menuItemText = menuItemText;
    }
}
