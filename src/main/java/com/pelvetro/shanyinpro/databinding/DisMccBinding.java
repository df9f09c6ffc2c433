/*
 * Binds the layout behind AbstractDisMccBinding: nine view ids map to slots 1 to 9, and
 * mapBindings fills a ten-slot array from the root view. The private constructor casts each slot
 * to the type the parent constructor expects. No variable or observable field is bound, so the
 * only state is a dirty flag guarded by the object lock; invalidateAll sets it before scheduling a
 * rebind, executeBindings clears it and hasPendingBindings reads it.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DisMccBinding extends AbstractDisMccBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * For example R.id.btn_dis_change maps to slot 8, which the private constructor casts to
     * TextView and passes as changeBtn; changing a slot here means changing the matching index
     * there.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.top_bar, 1);
        viewsWithIds.put(R.id.swipeRefresh, 2);
        viewsWithIds.put(R.id.main_content, 3);
        viewsWithIds.put(R.id.my_appbar, 4);
        viewsWithIds.put(R.id.rv_dis_mcc, 5);
        viewsWithIds.put(R.id.ll_dismcc_change, 6);
        viewsWithIds.put(R.id.tv_dis_mssname, 7);
        viewsWithIds.put(R.id.btn_dis_change, 8);
        viewsWithIds.put(R.id.rv_dis_buyquan, 9);
    }

    private long dirtyFlags = -1;

    public DisMccBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is one more than the highest slot, 9; the array must be larger than every
        // slot in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private DisMccBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[8], (LinearLayout) bindings[6], (CoordinatorLayout) bindings[3]
                , (AppBarLayout) bindings[4], (SwipeMenuRecyclerView) bindings[9], (SwipeMenuRecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[2], (View) bindings[1], (TextView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag after mapping, and setRootTag then stores this binding on
        // root so it can be found from that view.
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
