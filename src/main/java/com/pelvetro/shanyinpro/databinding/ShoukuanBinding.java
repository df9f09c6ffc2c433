/*
 * Binds the amount-entry layout behind AbstractShoukuanBinding: thirteen ids map to slots 1 to 13,
 * and mapBindings fills a fourteen-slot array with the LinearLayout root in slot 0. The private
 * constructor casts the slots into the parent's parameter order. Nothing is bound from data, so
 * the only state is a dirty flag guarded by the object lock: invalidateAll sets it and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

public class ShoukuanBinding extends AbstractShoukuanBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.top_bar, 1);
        viewsWithIds.put(R.id.tv_fee, 2);
        viewsWithIds.put(R.id.inputLayout, 3);
        viewsWithIds.put(R.id.amountTv, 4);
        viewsWithIds.put(R.id.vip_tip, 5);
        viewsWithIds.put(R.id.btn_shoukuan_pay, 6);
        viewsWithIds.put(R.id.sale_group, 7);
        viewsWithIds.put(R.id.merchant_discount_btn, 8);
        viewsWithIds.put(R.id.line, 9);
        viewsWithIds.put(R.id.vip_btn, 10);
        viewsWithIds.put(R.id.numsGridView, 11);
        viewsWithIds.put(R.id.del, 12);
        viewsWithIds.put(R.id.shoukuan, 13);
    }

    private long dirtyFlags = -1;

    public ShoukuanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen is one more than the highest slot, 13, which holds R.id.shoukuan.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private ShoukuanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow parameter order, not slot order: slot 12 (R.id.del) is the third
        // argument and becomes delLayout, and slot 13 becomes shoukuanBtn. A view whose class
        // differs from its cast, such as a non-GridView at R.id.numsGridView, throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (TextView) bindings[4], (Button) bindings[6], (RelativeLayout) bindings[12]
                , (LinearLayout) bindings[3], (View) bindings[9], (LinearLayout) bindings[8]
                , (GridView) bindings[11], (LinearLayout) bindings[7], (Button) bindings[13]
                , (View) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[10]
                , (TextView) bindings[5]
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

    /**
     * Zeroes the flags under the same lock as invalidateAll, so a flag set by a concurrent call is
     * either cleared here or left pending afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
