/*
 * Binds a deposit item layout: a static table maps six view ids to slots 1 to 6, and the public
 * constructor asks ViewDataBinding.mapBindings to fill a seven-slot array from the root. The
 * private constructor casts the slots and hands them to ItemHeaderBaseBinding. No variable or
 * observable field is bound, so the dirty flag only tracks whether a rebind is pending:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

public class DepositBinding extends ItemHeaderBaseBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Slot numbers must stay unique and below the array size passed to mapBindings; slot 0 is left
     * for the root layout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.img_deposit_back, 1);
        viewsWithIds.put(R.id.view_depositgray, 2);
        viewsWithIds.put(R.id.tv_deposit_status, 3);
        viewsWithIds.put(R.id.tv_deposity_jine, 4);
        viewsWithIds.put(R.id.tv_deposit_money, 5);
        viewsWithIds.put(R.id.view_deposityblack, 6);
    }

    /**
     * Starts as -1, with all bits set, so the binding counts as pending until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1;

    public DepositBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 for the root and 1 to 6 from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private DepositBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3]
                , (TextView) bindings[4], (View) bindings[2], (View) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
