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
 * Base binding for the trade record list: a swipe-refresh layout around the record list, and the
 * included empty_layout shown instead of it on errors.
 */
public abstract class SwipeListBinding2 extends ViewDataBinding {
    @NonNull
    public final LoadingBaseBinding emptyLayout;
    @NonNull
    public final SwipeMenuRecyclerView list;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The included binding is registered as contained, so its rebinds run through this one.
     */
    protected SwipeListBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LoadingBaseBinding emptyBinding, SwipeMenuRecyclerView list, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        setContainedBinding(emptyBinding);
        this.emptyLayout = emptyBinding;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
    }

}
