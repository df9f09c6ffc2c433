/*
 * Maps activity_bank_account into four slots, gives slots 1 to 3 to AddBankcardBinding as
 * swipeRefresh, list and addBankcardBtn, and keeps slot 0 as the root. After construction a single
 * pass is pending. executeBindings clears it, and only invalidateAll sets it again.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_bank_account: three id-tagged views under a LinearLayout root. It holds no
 * variables.
 */
public class AddBankcardBindingImpl extends AddBankcardBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Values are slot indexes; the private constructor reads the same indexes, so both must
        // change together.
        viewsWithIds.put(R.id.swipeRefresh, 1);
        viewsWithIds.put(R.id.list, 2);
        viewsWithIds.put(R.id.btn_add_bankcard, 3);
    }

    private long dirtyFlags = -1;

    public AddBankcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 plus 3 bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private AddBankcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot has a different type here, so a non-null view at a mismatched index fails with
        // ClassCastException rather than binding the wrong view.
        super(bindingComponent, root, 0
                , (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2], (Button) bindings[3]
        );
        // The root must be a LinearLayout. Clearing its tag and calling setRootTag lets
        // DataBindingUtil.getBinding return this binding for the root.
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
            // Non-zero means the pending pass has not yet run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing it.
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
