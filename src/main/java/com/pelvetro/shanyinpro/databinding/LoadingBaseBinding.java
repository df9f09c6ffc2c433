/*
 * Holds the four views of a loading-state layout as public final fields: a tip text, a progress
 * bar, a reload button and the root LinearLayout. Subclasses find the views and pass them in
 * constructor order. Because rootLayout is exposed here, subclasses read this field rather than
 * keeping their own.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 数据绑定生成工具产生的绑定基类，用于加载状态布局（提示文字、进度条、重新加载按钮）
 */
public abstract class LoadingBaseBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final Button reloadButton;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView tipText;
  protected LoadingBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ProgressBar progressBar, Button reloadButton, LinearLayout rootLayout, TextView tipText) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.reloadButton = reloadButton;
    this.rootLayout = rootLayout;
    this.tipText = tipText;
  }
}
