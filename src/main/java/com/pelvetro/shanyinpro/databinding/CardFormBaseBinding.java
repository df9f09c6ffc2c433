/*
 * Holds final references to the twelve views of a card payment form, so callers reach them as
 * fields instead of looking them up by id. A subclass resolves the views from an inflated layout
 * and hands them to the protected constructor. The constructor passes the root to ViewDataBinding
 * first and then stores each view once; none of the fields can change afterwards.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class CardFormBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.EditText amountEdit;
  @NonNull
  public final android.widget.TextView getMsgText;
  @NonNull
  public final android.widget.EditText cardNumEdit;
  @NonNull
  public final android.widget.EditText cardPeriodEdit;
  @NonNull
  public final android.widget.LinearLayout cardPeriodLayout;
  @NonNull
  public final android.widget.EditText cvn2Edit;
  @NonNull
  public final android.widget.LinearLayout cvn2Layout;
  @NonNull
  public final android.view.View topBar;
  @NonNull
  public final android.widget.Button okButton;
  @NonNull
  public final android.widget.EditText phoneNoEdit;
  @NonNull
  public final android.widget.EditText verifyCodeEdit;
  @NonNull
  public final android.widget.LinearLayout verifyCodeLayout;

  /**
   * Parameters are matched by position and do not follow field order: getMsgText and okButton come
   * first here. A caller that swaps two arguments of the same type, such as two EditTexts,
   * compiles and runs but wires the wrong view to a field.
   */
  protected CardFormBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.TextView getMsgText
    , android.widget.Button okButton
    , android.widget.LinearLayout cardPeriodLayout
    , android.widget.LinearLayout cvn2Layout
    , android.view.View topBar
    , android.widget.EditText amountEdit
    , android.widget.EditText cardNumEdit
    , android.widget.EditText cardPeriodEdit
    , android.widget.EditText cvn2Edit
    , android.widget.EditText phoneNoEdit
    , android.widget.EditText verifyCodeEdit
    , android.widget.LinearLayout verifyCodeLayout
  ) {
    super(bindingComponent, root, localFieldCount);
    this.amountEdit = amountEdit;
    this.getMsgText = getMsgText;
    this.cardNumEdit = cardNumEdit;
    this.cardPeriodEdit = cardPeriodEdit;
    this.cardPeriodLayout = cardPeriodLayout;
    this.cvn2Edit = cvn2Edit;
    this.cvn2Layout = cvn2Layout;
    this.topBar = topBar;
    this.okButton = okButton;
    this.phoneNoEdit = phoneNoEdit;
    this.verifyCodeEdit = verifyCodeEdit;
    this.verifyCodeLayout = verifyCodeLayout;
  }
}
