/*
 * Holds the swipe-refresh layout and its RecyclerView as public final fields, assigned once by the
 * constructor after the base binding is set up. Screen code reads them directly instead of finding
 * them by id.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base binding for the card evaluation results: a swipe-refresh layout around a RecyclerView.
 */
public abstract class SwipeListBinding4 extends ViewDataBinding {

    // views
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The subclass passes its slot 1 and slot 2 views in this order.
     */
    protected SwipeListBinding4(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }
}
