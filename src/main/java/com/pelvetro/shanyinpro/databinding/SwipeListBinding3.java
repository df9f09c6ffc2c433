/*
 * Holds the swipe-refresh layout and the RecyclerView it wraps as public final fields, assigned
 * once by the constructor after the base binding is set up.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base binding for the credit card application list: a swipe-refresh layout around a
 * RecyclerView.
 */
public abstract class SwipeListBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView list;

    /**
     * The refresh layout comes first and the list second; the subclass passes slots 1 and 2 in
     * that order.
     */
    protected SwipeListBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout swipeRefresh, RecyclerView list
    ) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.list = list;
    }
}
