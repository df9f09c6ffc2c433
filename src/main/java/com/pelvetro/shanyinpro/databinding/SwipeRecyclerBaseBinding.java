/*
 * Holds the swipe-refresh layout and the swipe-menu list it wraps as public final fields, assigned
 * once by the constructor after the base binding is set up.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Base binding for the credit card list: a swipe-refresh layout around a swipe-menu list.
 */
public abstract class SwipeRecyclerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final SwipeMenuRecyclerView listView;

    /**
     * Refresh layout first, list second; the subclass passes slots 1 and 2 in that order.
     */
    protected SwipeRecyclerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout refreshLayout, SwipeMenuRecyclerView listView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.listView = listView;
    }
}
