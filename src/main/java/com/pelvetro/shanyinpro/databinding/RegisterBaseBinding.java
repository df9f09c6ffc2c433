/*
 * Holds final references to the ten views of a registration form: phone, password,
 * password-confirmation, check-code and agent-code EditTexts, an agree CheckBox, a get-message
 * TextView, a role TextView, a register Button and a top bar. A subclass resolves them from a
 * layout and passes them to the protected constructor. The constructor gives the root to
 * ViewDataBinding and then stores each view.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class RegisterBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.TextView getMsgText;
  @NonNull
  public final android.widget.TextView registerRoleText;
  @NonNull
  public final android.widget.Button registerButton;
  @NonNull
  public final android.widget.CheckBox agreeCheckBox;
  @NonNull
  public final android.widget.EditText agentCodeEdit;
  @NonNull
  public final android.widget.EditText checkCodeEdit;
  @NonNull
  public final android.widget.EditText phoneEdit;
  @NonNull
  public final android.widget.EditText passwordEdit;
  @NonNull
  public final android.widget.EditText passwordConfirmEdit;
  @NonNull
  public final android.view.View topBar;

  /**
   * Parameter order differs from field order: registerButton comes before registerRoleText. The
   * five EditTexts are adjacent and share a type, so only their position decides which field each
   * one lands in.
   */
  protected RegisterBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.TextView getMsgText
    , android.widget.Button registerButton
    , android.widget.TextView registerRoleText
    , android.widget.CheckBox agreeCheckBox
    , android.widget.EditText agentCodeEdit
    , android.widget.EditText checkCodeEdit
    , android.widget.EditText phoneEdit
    , android.widget.EditText passwordEdit
    , android.widget.EditText passwordConfirmEdit
    , android.view.View topBar
  ) {
    super(bindingComponent, root, localFieldCount);
    this.getMsgText = getMsgText;
    this.registerButton = registerButton;
    this.registerRoleText = registerRoleText;
    this.agreeCheckBox = agreeCheckBox;
    this.agentCodeEdit = agentCodeEdit;
    this.checkCodeEdit = checkCodeEdit;
    this.phoneEdit = phoneEdit;
    this.passwordEdit = passwordEdit;
    this.passwordConfirmEdit = passwordConfirmEdit;
    this.topBar = topBar;
  }
}
