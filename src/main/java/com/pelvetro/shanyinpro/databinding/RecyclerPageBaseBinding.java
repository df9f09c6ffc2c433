/*
 * Holds the views of a page built around a RecyclerView as public final fields, set once by the
 * protected constructor. Besides the list there are a container, a back icon, a title, an action
 * button, header, footer and bottom layouts, and an empty icon. Subclasses pass in the views they
 * look up, by position.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数据绑定生成工具产生的绑定基类
 */
public abstract class RecyclerPageBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;
  @NonNull
  public final ImageView backIcon;
  @NonNull
  public final LinearLayout bottomLayout;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final ImageView emptyIcon;
  @NonNull
  public final LinearLayout footerLayout;
  @NonNull
  public final LinearLayout headerLayout;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView titleText;
  /**
   * The parameters come in a different order than the fields: container, backIcon, recyclerView,
   * titleText, actionButton, headerLayout, emptyIcon, footerLayout, bottomLayout. Four of them are
   * LinearLayouts, so swapping two of those compiles and stores the wrong view.
   */
  protected RecyclerPageBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      LinearLayout container, ImageView backIcon, RecyclerView recyclerView, TextView titleText,
      Button actionButton, LinearLayout headerLayout, ImageView emptyIcon, LinearLayout footerLayout,
      LinearLayout bottomLayout) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.backIcon = backIcon;
    this.bottomLayout = bottomLayout;
    this.container = container;
    this.emptyIcon = emptyIcon;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }
}
