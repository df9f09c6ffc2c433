package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Base binding for BaseListActivity: a swipe-refresh layout around a swipe-menu list, and the
 * included empty_layout shown instead of it on errors.
 */
public abstract class MyRecyclerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final SwipeMenuRecyclerView recyclerView;
    @NonNull
    public final LoadingBaseBinding emptyLayout;

    /**
     * The included binding is registered as contained, so its rebinds run through this one.
     */
    protected MyRecyclerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout swipeRefresh, SwipeMenuRecyclerView recyclerView, LoadingBaseBinding emptyBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        setContainedBinding(emptyBinding);
        this.emptyLayout = emptyBinding;
    }

}
