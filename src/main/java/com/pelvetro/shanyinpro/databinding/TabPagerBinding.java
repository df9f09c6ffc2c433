package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base binding for a top bar over a tab strip and a view pager.
 */
public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final View topBar;
    @NonNull
    public final ViewPager contentPager;

    /**
     * This order must match TabLayoutBinding's super call: tabs, top bar, pager.
     */
    protected TabPagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TabLayout tabs, View topBar, ViewPager contentPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.topBar = topBar;
        this.contentPager = contentPager;
    }
}
