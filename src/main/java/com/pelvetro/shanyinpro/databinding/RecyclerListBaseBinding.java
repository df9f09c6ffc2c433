/*
 * Holds the RecyclerView and top bar of a list screen as final fields. The protected constructor
 * hands the root to ViewDataBinding first and then stores both views, in that argument order.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class RecyclerListBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;
  @NonNull
  public final android.view.View topBar;

  protected RecyclerListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.support.v7.widget.RecyclerView recyclerView
    , android.view.View topBar
  ) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }
}
