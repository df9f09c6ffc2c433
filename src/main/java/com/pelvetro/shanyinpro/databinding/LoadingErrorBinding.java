/*
 * Binds the loading-error layout to LoadingBaseBinding. The static table puts R.id.tipTv,
 * R.id.progressView and R.id.reloadBtn in slots 1 to 3. mapBindings fills a 4-slot array whose
 * slot 0 is the root LinearLayout, and all four are cast and passed up. Nothing is observed, so
 * the dirty flag only tracks the first pending binding pass.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelvetro.shanyinpro.R;

public class LoadingErrorBinding extends LoadingBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tipTv, 1);
    sViewsWithIds.put(R.id.progressView, 2);
    sViewsWithIds.put(R.id.reloadBtn, 3);
  }

  // dirty flag
  private  long dirtyFlags = -1L;

  public LoadingErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LoadingErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed as the base class's rootLayout, so no separate root field is
    // kept here. The reloadBtn view in slot 3 becomes reloadButton.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // The super call has already set rootLayout, so its tag can be cleared here before the root is
    // tagged with this binding and the first pass is scheduled.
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
