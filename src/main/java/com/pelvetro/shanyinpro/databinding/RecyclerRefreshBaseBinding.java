/*
 * Stores the pull-to-refresh frame and the RecyclerView it wraps as public final fields, each
 * assigned once in the constructor from views a subclass supplies.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Base binding for the payment card list: a pull-to-refresh frame around a RecyclerView.
 */
public abstract class RecyclerRefreshBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final PtrClassicFrameLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerRefreshBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , PtrClassicFrameLayout refreshLayout, RecyclerView recyclerView
    ) {
        // The base constructor receives only the root and the field count; the two views are kept
        // here as plain references.
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
