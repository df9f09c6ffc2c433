/*
 * Holds the thirteen views of a withdrawal screen as public final fields: balance and amount
 * texts, the amount input, the bank name, account and icon, tip rows, the top bar and the next
 * button. A subclass finds these views and passes them to the protected constructor, which stores
 * each one once after the ViewDataBinding setup.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数据绑定生成工具产生的绑定基类
 */
public abstract class WithdrawBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView bankAccountTv;
  @NonNull
  public final ImageView bankIconImg;
  @NonNull
  public final LinearLayout bankLin;
  @NonNull
  public final TextView bankNameTv;
  @NonNull
  public final Button btnNext;
  @NonNull
  public final TextView enableBalanceTv;
  @NonNull
  public final TextView getAmountTv;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView tip1Tv;
  @NonNull
  public final LinearLayout tipLin2;
  @NonNull
  public final View topBar;
  @NonNull
  public final TextView txtShoukuanInfo;
  @NonNull
  public final EditText withDrawAmountEdt;
  /**
   * Parameters follow the alphabetical order of the field names, from bankAccountTv to
   * withDrawAmountEdt. Six of them are TextViews, so a caller could exchange two of those without
   * a compile error.
   */
  protected WithdrawBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView bankAccountTv, ImageView bankIconImg, LinearLayout bankLin, TextView bankNameTv,
      Button btnNext, TextView enableBalanceTv, TextView getAmountTv, ImageView imageView,
      TextView tip1Tv, LinearLayout tipLin2, View topBar, TextView txtShoukuanInfo,
      EditText withDrawAmountEdt) {
    super(bindingComponent, root, localFieldCount);
    this.bankAccountTv = bankAccountTv;
    this.bankIconImg = bankIconImg;
    this.bankLin = bankLin;
    this.bankNameTv = bankNameTv;
    this.btnNext = btnNext;
    this.enableBalanceTv = enableBalanceTv;
    this.getAmountTv = getAmountTv;
    this.imageView = imageView;
    this.tip1Tv = tip1Tv;
    this.tipLin2 = tipLin2;
    this.topBar = topBar;
    this.txtShoukuanInfo = txtShoukuanInfo;
    this.withDrawAmountEdt = withDrawAmountEdt;
  }
}
