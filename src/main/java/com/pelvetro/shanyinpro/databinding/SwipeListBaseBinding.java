/*
 * Holds the swipe library's SwipeMenuRecyclerView and a top bar as final fields. The protected
 * constructor passes the root to ViewDataBinding and then stores the list and the bar in that
 * order.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class SwipeListBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView swipeList;
  @NonNull
  public final android.view.View topBar;

  protected SwipeListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView swipeList
    , android.view.View topBar
  ) {
    super(bindingComponent, root, localFieldCount);
    this.swipeList = swipeList;
    this.topBar = topBar;
  }
}
