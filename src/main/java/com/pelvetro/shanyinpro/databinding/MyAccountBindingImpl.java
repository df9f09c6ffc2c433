/*
 * Connects an inflated layout to the PanelBaseBinding constructor. mapBindings fills a five-slot
 * array from viewIdMap, and the private constructor casts the slots and passes them up. The class
 * keeps no variables or observed fields, so binding work comes down to setting and clearing
 * dirtyFlags under a lock.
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

public class MyAccountBindingImpl extends PanelBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 0 is the root, so these four ids fill slots 1 to 4 of the five-slot array.
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.btn_upDataSettleCard, 2);
        viewIdMap.put(R.id.btn_umdataPwd, 3);
        viewIdMap.put(R.id.btn_myaccount, 4);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MyAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private MyAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three LinearLayout arguments come from slots 4, 3 and 2 in that order, and the View
        // comes from slot 1. Renumbering viewIdMap means changing these indexes too.
        super(bindingComponent, root, 0,  (LinearLayout) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[2], (View) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The flag is set before requestRebind so that the pass it schedules finds work pending.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
