/*
 * Holds the views of a record list screen: a top bar, a swipe-to-refresh container, a swipe-menu
 * recycler list and an included empty-state layout, whose binding is kept as a LoadingBaseBinding.
 * The constructor registers that included binding with setContainedBinding, so rebind requests
 * from the included binding are routed through this one.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 数据绑定生成工具产生的绑定基类
 */
public abstract class RecordListBaseBinding extends ViewDataBinding {
  @NonNull
  public final LoadingBaseBinding emptyStateBinding;
  @NonNull
  public final SwipeMenuRecyclerView recordList;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final View topBar;
  protected RecordListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      LoadingBaseBinding emptyStateBinding, SwipeMenuRecyclerView recordList,
      SwipeRefreshLayout swipeRefreshLayout, View topBar) {
    super(bindingComponent, root, localFieldCount);
    this.emptyStateBinding = emptyStateBinding;
    setContainedBinding(this.emptyStateBinding);
    this.recordList = recordList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
  }
}
