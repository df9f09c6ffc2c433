/*
 * Binds the record list layout, which includes the empty-state layout as a nested
 * LoadingBaseBinding. The static tables send the include to slot 2 and the top bar, refresh
 * container and list to slots 1, 3 and 4. mapBindings fills a 5-slot array with the root
 * RelativeLayout at slot 0. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings also act on emptyStateBinding, and a change reported by it sets dirty bit 0x1.
 */
package com.pelvetro.shanyinpro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvetro.shanyinpro.R;

public class RecordListBinding extends RecordListBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The include is attached under slot 0, the root. The child tagged empty_layout is inflated
    // from R.layout.empty_layout and its binding lands in slot 2, which is why slot 2 is absent
    // from the id table below.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"empty_layout"},
        new int[] {2},
        new int[] {R.layout.empty_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.swipeRefresh, 3);
    sViewsWithIds.put(R.id.list, 4);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  // dirty flag
  private  long dirtyFlags = -1L;

  public RecordListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RecordListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.pelvetro.shanyinpro.databinding.LoadingBaseBinding) bindings[2]
        , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[4]
        , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
        , (android.view.View) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the full-invalidate bit. Assigning it rather than or-ing it replaces any
        // pending 0x1, and the included binding is invalidated as well so its views are refreshed
        // too.
        dirtyFlags = 0x2L;
    }
    emptyStateBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // This binding counts as pending while the included one still has work, even when its own
    // flags are zero.
    if (emptyStateBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    emptyStateBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onEmptyStateChanged((com.pelvetro.shanyinpro.databinding.LoadingBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onEmptyStateChanged(com.pelvetro.shanyinpro.databinding.LoadingBaseBinding EmptyState, int fieldId) {
    switch (fieldId) {
      // Field id 0 from the included binding sets bit 0x1 and returns true, so a rebind follows.
      // Other field ids return false.
      case 0: {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Runs the included binding's pending pass as part of this one.
    executeBindingsOn(emptyStateBinding);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
  /* flag mapping
      flag 0 (0x1L): emptyState
      flag 1 (0x2L): null
    flag mapping end*/
}
