/*
 * Holds typed references to the views of a screen built from a coordinator layout with an app bar,
 * a swipe-to-refresh container and two swipe-menu lists, so callers reach each view through a
 * final field instead of looking it up by id. A concrete subclass finds the views and passes them
 * to the protected constructor. That constructor hands the binding component, root and local field
 * count to ViewDataBinding before storing each view.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public abstract class AbstractDisMccBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView changeBtn;
    @NonNull
    public final LinearLayout changeLayout;
    @NonNull
    public final CoordinatorLayout mainContent;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final SwipeMenuRecyclerView buyQuanList;
    @NonNull
    public final SwipeMenuRecyclerView mccList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView mssNameTv;

    /**
     * Parameter order must match the argument order in the subclass; buyQuanList and mccList share
     * the type SwipeMenuRecyclerView, so swapping them would compile and silently cross the two
     * lists.
     */
    protected AbstractDisMccBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView changeBtn, LinearLayout changeLayout, CoordinatorLayout mainContent
            , AppBarLayout appBar, SwipeMenuRecyclerView buyQuanList, SwipeMenuRecyclerView mccList
            , SwipeRefreshLayout swipeRefresh, View topBar, TextView mssNameTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.changeBtn = changeBtn;
        this.changeLayout = changeLayout;
        this.mainContent = mainContent;
        this.appBar = appBar;
        this.buyQuanList = buyQuanList;
        this.mccList = mccList;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
        this.mssNameTv = mssNameTv;
    }
}
