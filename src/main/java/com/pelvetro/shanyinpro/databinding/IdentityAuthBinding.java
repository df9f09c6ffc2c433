/*
 * Binds the identity verification layout to IdentityAuthBaseBinding. The static table gives 22
 * view ids slots 1 to 22. The constructor has mapBindings collect those views, with the root at
 * slot 0, into a 23-slot array, then casts each slot and hands the views to the base constructor.
 * No variables or observed fields are bound, so the dirty flag only records the single pending
 * binding pass: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports
 * it.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;

public class IdentityAuthBinding extends IdentityAuthBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edit_name, 1);
    sViewsWithIds.put(R.id.edit_sid, 2);
    sViewsWithIds.put(R.id.addressLL, 3);
    sViewsWithIds.put(R.id.text_address, 4);
    sViewsWithIds.put(R.id.locationPro, 5);
    sViewsWithIds.put(R.id.btn_photo1, 6);
    sViewsWithIds.put(R.id.img_photo1, 7);
    sViewsWithIds.put(R.id.btn_photo2, 8);
    sViewsWithIds.put(R.id.img_photo2, 9);
    sViewsWithIds.put(R.id.img_hand, 10);
    sViewsWithIds.put(R.id.edit_credit_card, 11);
    sViewsWithIds.put(R.id.cardNumLL, 12);
    sViewsWithIds.put(R.id.cardNumIv, 13);
    sViewsWithIds.put(R.id.edit_credit_card_phone, 14);
    sViewsWithIds.put(R.id.tip2Tv, 15);
    sViewsWithIds.put(R.id.verifycodeLL, 16);
    sViewsWithIds.put(R.id.edit_checkcode, 17);
    sViewsWithIds.put(R.id.btn_getmsg, 18);
    sViewsWithIds.put(R.id.tv_tip3, 19);
    sViewsWithIds.put(R.id.sp_verify_type, 20);
    sViewsWithIds.put(R.id.iv_arrow_down, 21);
    sViewsWithIds.put(R.id.btn_ok, 22);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // dirty flag
  private  long dirtyFlags = -1L;

  public IdentityAuthBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 23 is one root slot plus the 22 id slots, so it must cover the highest slot number
    // used in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private IdentityAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are passed in the base constructor's parameter order, not slot order. A cast that does
    // not match the view type in the layout throws ClassCastException here. The 0 means no
    // observable local fields.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[18]
        , (android.widget.Button) bindings[22]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.EditText) bindings[17]
        , (android.widget.EditText) bindings[11]
        , (android.widget.EditText) bindings[14]
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.Spinner) bindings[20]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[16]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's own tag and then tagging it with this binding lets the binding be found
    // from the view later. invalidateAll comes last because it schedules the first pass.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    /* flag mapping
        flag 0 (0x1L): null
      flag mapping end*/
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
