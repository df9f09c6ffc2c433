/*
 * Holds final references to five views of a phone-entry screen: a contact button, a phone EditText
 * inside its LinearLayout, a RecyclerView grid and a top bar. A subclass supplies them through the
 * protected constructor, which passes the root to ViewDataBinding before storing each view.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ContactPhoneBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.ImageView contactButton;
  @NonNull
  public final android.widget.EditText phoneEdit;
  @NonNull
  public final android.widget.LinearLayout phoneLayout;
  @NonNull
  public final android.support.v7.widget.RecyclerView gridList;
  @NonNull
  public final android.view.View topBar;

  protected ContactPhoneBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.ImageView contactButton
    , android.support.v7.widget.RecyclerView gridList
    , android.widget.EditText phoneEdit
    , android.widget.LinearLayout phoneLayout
    , android.view.View topBar
  ) {
    super(bindingComponent, root, localFieldCount);
    this.contactButton = contactButton;
    this.gridList = gridList;
    this.phoneEdit = phoneEdit;
    this.phoneLayout = phoneLayout;
    this.topBar = topBar;
  }
}
