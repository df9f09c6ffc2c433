/*
 * Holds the pager and bottom navigation bar of the main layout as public final fields that a
 * subclass fills once from its mapped slots. It adds no binding logic beyond ViewDataBinding.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

/**
 * Base binding for the main screen: the fragment pager and the bottom navigation bar.
 */
public abstract class MainBaseBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager contentPager;
    @NonNull
    public final BottomNavigationViewEx bottomBar;

    /**
     * MainBinding passes 0 for localFieldCount, because it observes no fields.
     */
    protected MainBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ViewPager contentPager, BottomNavigationViewEx bottomBar) {
        super(bindingComponent, root, localFieldCount);
        this.contentPager = contentPager;
        this.bottomBar = bottomBar;
    }
}
