/*
 * Binds a withdrawal screen that has a radio group of two options to ActivityWithdrawalsBinding.
 * The static table gives nineteen view ids slots 1 to 19, and mapBindings gathers them into a
 * 20-slot array with the root RelativeLayout at slot 0. The private constructor casts each slot
 * and passes the views to the parent. No variables or observed fields exist, so the dirty flag
 * only records the initial pass that invalidateAll requests and executeBindings clears.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvetro.shanyinpro.R;

public class WithdrawModeBinding extends ActivityWithdrawalsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers set where each view sits in the bindings array. R.id.radiogroup gets 2 and the
    // constructor casts bindings[2] to RadioGroup, so renumbering an entry here needs the matching
    // change in the constructor.
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.radiogroup, 2);
    sViewsWithIds.put(R.id.radio_now, 3);
    sViewsWithIds.put(R.id.radio_normal, 4);
    sViewsWithIds.put(R.id.tipLin1, 5);
    sViewsWithIds.put(R.id.txt_info, 6);
    sViewsWithIds.put(R.id.txt_balance, 7);
    sViewsWithIds.put(R.id.edit_amount, 8);
    sViewsWithIds.put(R.id.btn_all, 9);
    sViewsWithIds.put(R.id.txt_realamount, 10);
    sViewsWithIds.put(R.id.tipLin2, 11);
    sViewsWithIds.put(R.id.txt_shoukuan_info, 12);
    // Slot 13 is cast to RelativeLayout in the constructor, so this id must be a RelativeLayout in
    // the layout.
    sViewsWithIds.put(R.id.btn_get_account, 13);
    sViewsWithIds.put(R.id.bankIconImg, 14);
    sViewsWithIds.put(R.id.bankLin, 15);
    sViewsWithIds.put(R.id.bankNameTv, 16);
    sViewsWithIds.put(R.id.bankAccountTv, 17);
    sViewsWithIds.put(R.id.imageView, 18);
    sViewsWithIds.put(R.id.btn_next, 19);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  // dirty flag
  private  long dirtyFlags = -1L;

  public WithdrawModeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private WithdrawModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the parent constructor's parameter order, not their numbers: slot 17 comes
    // first and slot 12 last, and the two RadioButtons go in as slot 4 and then slot 3. Each cast
    // must match the view type in the layout, or construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[17]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.Button) bindings[9]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.Button) bindings[19]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioGroup) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[11]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
