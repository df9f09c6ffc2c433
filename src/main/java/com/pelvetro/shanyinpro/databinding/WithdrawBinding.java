/*
 * Binds the withdrawal layout to WithdrawBaseBinding. The static table gives thirteen view ids
 * slots 1 to 13, and mapBindings collects them into a 14-slot array with the root LinearLayout at
 * slot 0. The private constructor casts each slot and passes the views up in the base
 * constructor's order. With no variables or observed fields, the dirty flag only marks the first
 * pending pass, set in invalidateAll and cleared in executeBindings.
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

public class WithdrawBinding extends WithdrawBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each number is the view's index in the bindings array; for example R.id.btn_next gets 13, is
    // read back as bindings[13], cast to Button and passed as btnNext.
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.enableBalanceTv, 2);
    sViewsWithIds.put(R.id.withDrawAmountEdt, 3);
    sViewsWithIds.put(R.id.tip1Tv, 4);
    sViewsWithIds.put(R.id.tipLin2, 5);
    sViewsWithIds.put(R.id.txt_shoukuan_info, 6);
    sViewsWithIds.put(R.id.getAmountTv, 7);
    sViewsWithIds.put(R.id.bankIconImg, 8);
    sViewsWithIds.put(R.id.bankLin, 9);
    sViewsWithIds.put(R.id.bankNameTv, 10);
    sViewsWithIds.put(R.id.bankAccountTv, 11);
    sViewsWithIds.put(R.id.imageView, 12);
    sViewsWithIds.put(R.id.btn_next, 13);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // dirty flag
  private  long dirtyFlags = -1L;

  public WithdrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private WithdrawBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read out of numeric order to follow the parameter order: bankAccountTv from slot
    // 11 comes first and withDrawAmountEdt from slot 3 last. A cast that does not match the
    // layout's view type throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.Button) bindings[13]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.EditText) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's own tag is cleared before the root is tagged with this binding. invalidateAll
    // runs after every field is assigned, since it schedules the first binding pass.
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
