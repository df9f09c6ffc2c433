package com.pelvetro.shanyinpro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_base_list. The include sits in a tagged FrameLayout (slot 1) next to the list;
 * its binding fills slot 2 and is observed as local field 0.
 */
public class MyRecyclerBindingImpl extends MyRecyclerBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout contentFrame;
    @NonNull
    private final LoadingBaseBinding emptyBinding;
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        includes = new IncludedLayouts(5);
        // The view in slot 1 holds empty_layout, whose binding goes in slot 2.
        includes.setIncludes(1, new String[] {"empty_layout"},
                new int[] {2},
                new int[] {R.layout.empty_layout});
        viewsWithIds.put(R.id.swipeRefresh, 3);
        viewsWithIds.put(R.id.myRecyclerView, 4);
    }

    private long dirtyFlags = -1;

    public MyRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root 0, content frame 1, included binding 2, swipe refresh 3, list 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private MyRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the included binding.
        super(bindingComponent, root, 1
                , (SwipeRefreshLayout) bindings[3], (SwipeMenuRecyclerView) bindings[4], (LoadingBaseBinding) bindings[2]
        );
        this.emptyBinding = (LoadingBaseBinding) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; 0x1 is set when the included binding reports a change.
            dirtyFlags = 0x2L;
        }
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return emptyBinding.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; field id 0 means "all properties".
        if (localFieldId == 0 && fieldId == 0) {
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
        executeBindingsOn(emptyBinding);
    }
}
