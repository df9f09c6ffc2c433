/*
 * Binds a layout with a LinearLayout root, a TextView and an ImageView. The public constructor
 * finds the views with mapBindings and passes them to DeleteItemBindingBase, then calls
 * invalidateAll to schedule a first pass. dirtyFlags, guarded by this object's lock, is the only
 * state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. No view
 * is updated during a pass.
 */
package com.pelvetro.shanyinpro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

public class DeleteItemBinding extends DeleteItemBindingBase {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers index the array that mapBindings returns; slot 0 is the root, so this
        // layout needs 3 slots.
        sViewsWithIds.put(R.id.gatheringItem, 1);
        sViewsWithIds.put(R.id.delete, 2);
    }

    public DeleteItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DeleteItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit; the field's initial -1 lasts only until the constructor's
            // invalidateAll replaces it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
