/*
 * Holds the ListView and ImageView of the detail layout as public final fields that a subclass
 * fills once through the constructor. It adds no binding logic beyond ViewDataBinding.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Base binding for the transaction record detail: the key/value list and the signature image.
 */
public abstract class ListBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ListView listView;
    @NonNull
    public final ImageView image;

    /**
     * Subclasses pass the views by position, list first and image second.
     */
    protected ListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ListView listView, ImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.image = image;
    }
}
