/*
 * Holds the list screen's recycler view, its swipe-refresh layout and the LoadingBaseBinding of
 * the included empty layout as final public fields, which the subclass fills.
 */
package com.pelvetro.shanyinpro.databinding;

import android.support.annotation.NonNull;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Base class for ListFragmentBinding.
 */
public abstract class ListFragmentBindingBase extends android.databinding.ViewDataBinding {
    @NonNull
    public final SwipeMenuRecyclerView recyclerView;
    @NonNull
    public final com.pelvetro.shanyinpro.databinding.LoadingBaseBinding emptyLayout;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

    protected ListFragmentBindingBase(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount,
            com.pelvetro.shanyinpro.databinding.LoadingBaseBinding emptyLayout,
            SwipeMenuRecyclerView recyclerView,
            android.support.v4.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyLayout = emptyLayout;
        // Registering emptyLayout as a contained binding routes its rebind requests through this
        // binding. This call must come after the assignment above, or it would receive null.
        setContainedBinding(this.emptyLayout);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

}
