/*
 * Holds the image view and the title text view of an image-with-caption layout as public final
 * fields. A subclass finds the two views and passes them to the protected constructor, which
 * stores them after the ViewDataBinding setup.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 数据绑定生成工具产生的绑定基类
 */
public abstract class ImageTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView titleText;
  protected ImageTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView image, TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
    this.titleText = titleText;
  }
}
