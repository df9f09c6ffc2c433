/*
 * Binds a list screen whose root holds a swipe-refresh container, a SwipeMenuRecyclerView and an
 * included empty_layout bound as a LoadingBaseBinding. The constructor maps four slots, passes
 * them to ListFragmentBindingBase and calls invalidateAll. The included binding is tied in at
 * every step: invalidation, pending checks, the lifecycle owner and execution are all forwarded to
 * emptyLayout. Changes to emptyLayout reach onFieldChange and set bit 0x1 of dirtyFlags.
 */
package com.pelvetro.shanyinpro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvetro.shanyinpro.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ListFragmentBinding extends ListFragmentBindingBase {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Declares that the view in slot 0 holds an include tagged empty_layout, inflated from
        // R.layout.empty_layout and stored in slot 1. IncludedLayouts is sized 4 to match the slot
        // count.
        sIncludes.setIncludes(0, new String[]{"empty_layout"}, new int[]{1}, new int[]{R.layout.empty_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.myRecyclerView, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public ListFragmentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1: local field 0 is the included emptyLayout, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
                , (com.pelvetro.shanyinpro.databinding.LoadingBaseBinding) bindings[1]
                , (SwipeMenuRecyclerView) bindings[3]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind also redoes the included layout.
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the child counts as pending here even when this binding's own flags
        // are 0.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // A true result makes ViewDataBinding schedule a rebind of this binding.
                return onChangeEmptyLayout((com.pelvetro.shanyinpro.databinding.LoadingBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyLayout(com.pelvetro.shanyinpro.databinding.LoadingBaseBinding EmptyLayout, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass; this binding applies nothing of its
        // own.
        executeBindingsOn(emptyLayout);

    }
}
