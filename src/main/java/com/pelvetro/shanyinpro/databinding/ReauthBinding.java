/*
 * Binds the re-authentication layout to ReauthBaseBinding. The static table assigns an image,
 * three text views and a button to slots 1 to 5. mapBindings fills a 6-slot array with the root
 * LinearLayout at slot 0, and the private constructor casts each slot and passes the views up.
 * Nothing comes from variables or observed fields, so the dirty flag only marks the initial pass
 * that invalidateAll sets and executeBindings clears.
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

public class ReauthBinding extends ReauthBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_1, 1);
    sViewsWithIds.put(R.id.txt_info, 2);
    sViewsWithIds.put(R.id.txt_name, 3);
    sViewsWithIds.put(R.id.txt_sid, 4);
    sViewsWithIds.put(R.id.btn_reauth, 5);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // dirty flag
  private  long dirtyFlags = -1L;

  public ReauthBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ReauthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The button in slot 5 is passed first, then slots 1 to 4 in order, to match the base
    // constructor's parameters. Each cast must match the view type in the layout, or
    // ClassCastException is thrown.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
    // Reads the flag under the same lock executeBindings uses to reset it, so it sees the reset
    // once a pass has started.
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
