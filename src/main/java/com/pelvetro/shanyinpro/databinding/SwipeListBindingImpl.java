/*
 * Binds the trade-record layout over a RelativeLayout root. Slot 1 holds the included empty-layout
 * binding, and slots 2 and 3 hold the swipe-refresh layout and the list. The private constructor
 * passes these to SwipeListBinding2 in its own parameter order: binding, list, then refresh
 * layout. Every lifecycle step also reaches the included binding: invalidation, the pending check,
 * the lifecycle owner and execution are all forwarded to it.
 */
package com.pelvetro.shanyinpro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_trade_record; the included empty layout is observed as local field 0.
 */
public class SwipeListBindingImpl extends SwipeListBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // The capacity of 4 matches the slot count that the public constructor passes to
        // mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(4);
        // The include under the root (slot 0) fills slot 1 of the mapped array.
        includes.setIncludes(0,
                new String[] {"empty_layout"},
                new int[] {1},
                new int[] {R.layout.empty_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.swipeRefresh, 2);
        // The slot numbers are crossed relative to the super call's order: the list is slot 3 but
        // the base class's second view argument, and the refresh layout is slot 2 but its third.
        viewIdMap.put(R.id.list, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LoadingBaseBinding emptyBinding;

    private long dirtyFlags = -1L;

    public SwipeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 include, 2 swipe refresh, 3 list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private SwipeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the included binding.
        super(bindingComponent, root, 1
                , (LoadingBaseBinding) bindings[1]
                , (SwipeMenuRecyclerView) bindings[3]
                , (SwipeRefreshLayout) bindings[2]
        );
        // This is the same object as the base class's emptyLayout, kept here so the forwarding
        // calls below can reach it.
        this.emptyBinding = (LoadingBaseBinding) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; 0x1 is set when the included binding reports a change.
            this.dirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so its own first full pass also runs.
        emptyBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The screen counts as pending while the included layout still has work queued, even if
        // this binding's own flags are clear.
        return emptyBinding.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included binding observes with the same lifecycle as this
        // one.
        emptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; field id 0 means "all properties".
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding to schedule a rebind of this binding.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The included binding's pending work runs now, inside this pass, rather than waiting for
        // its own scheduled rebind.
        executeBindingsOn(emptyBinding);
    }
}
