package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

/**
 * Base binding for the bank account list: a swipe-refresh layout around the account list and
 * the add bank card button.
 */
public abstract class AddBankcardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Button addBankcardBtn;

    protected AddBankcardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout swipeRefresh, RecyclerView list, Button addBankcardBtn
    ) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.list = list;
        this.addBankcardBtn = addBankcardBtn;
    }
}
