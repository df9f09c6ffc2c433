/*
 * Holds final references to a four-field edit form: four EditTexts, a caption TextView, a submit
 * Button and a top bar. The protected constructor passes the root to ViewDataBinding and then
 * stores each view. The fields are final and set only here, so a subclass must resolve every view
 * before calling it.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class EditFormBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.EditText firstEdit;
  @NonNull
  public final android.widget.Button submitButton;
  @NonNull
  public final android.widget.TextView captionText;
  @NonNull
  public final android.widget.EditText secondEdit;
  @NonNull
  public final android.widget.EditText thirdEdit;
  @NonNull
  public final android.view.View topBar;
  @NonNull
  public final android.widget.EditText fourthEdit;

  /**
   * Arguments are matched by position, and the four EditTexts share a type, so passing them out of
   * order is not caught by any cast.
   */
  protected EditFormBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.EditText firstEdit
    , android.widget.Button submitButton
    , android.widget.TextView captionText
    , android.widget.EditText secondEdit
    , android.widget.EditText thirdEdit
    , android.view.View topBar
    , android.widget.EditText fourthEdit
  ) {
    super(bindingComponent, root, localFieldCount);
    this.firstEdit = firstEdit;
    this.submitButton = submitButton;
    this.captionText = captionText;
    this.secondEdit = secondEdit;
    this.thirdEdit = thirdEdit;
    this.topBar = topBar;
    this.fourthEdit = fourthEdit;
  }
}
