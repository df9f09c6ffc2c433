/*
 * Holds a top bar and a WebView as final fields, set once by the protected constructor after the
 * root has been passed to ViewDataBinding. The top bar comes first in the argument list.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class WebBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.view.View topBar;
  @NonNull
  public final android.webkit.WebView webView;

  protected WebBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.view.View topBar
    , android.webkit.WebView webView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.topBar = topBar;
    this.webView = webView;
  }
}
