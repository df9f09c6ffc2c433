/*
 * Holds final references to three LinearLayout panels (left, center and right) and a top bar, set
 * once by the protected constructor after ViewDataBinding has received the root. The three panels
 * share a type, so a subclass must pass them in the declared order.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class PanelBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.LinearLayout leftPanel;
  @NonNull
  public final android.widget.LinearLayout centerPanel;
  @NonNull
  public final android.widget.LinearLayout rightPanel;
  @NonNull
  public final android.view.View topBar;

  protected PanelBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.LinearLayout leftPanel
    , android.widget.LinearLayout centerPanel
    , android.widget.LinearLayout rightPanel
    , android.view.View topBar
  ) {
    super(bindingComponent, root, localFieldCount);
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.topBar = topBar;
  }
}
