/*
 * Connects an inflated layout, rooted at a LinearLayout, to the VipBuyBinding fields. The public
 * constructor has mapBindings fill a ten-slot array from viewIdMap, and the private constructor
 * casts each slot into its field. The class keeps no variables or observed fields, so the rebind
 * cycle only sets and clears dirtyFlags under a lock.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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

public class VipBuyBindingImpl extends VipBuyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Nine ids fill slots 1 to 9 and slot 0 holds the root, which gives the size 10 passed to
        // mapBindings.
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.inputLayout, 2);
        // Ids and field names differ: tv_vip_amountTv in slot 3 becomes amountTv, and tv_vip_Fee
        // in slot 4 becomes feeTv.
        viewIdMap.put(R.id.tv_vip_amountTv, 3);
        viewIdMap.put(R.id.tv_vip_Fee, 4);
        viewIdMap.put(R.id.btn_vip_pay, 5);
        viewIdMap.put(R.id.btn_vip_buy, 6);
        viewIdMap.put(R.id.numsGridView, 7);
        viewIdMap.put(R.id.rl_vip_del, 8);
        viewIdMap.put(R.id.btn_vip_sure, 9);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public VipBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private VipBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons are taken from slots 6, 5 and 9 for buyBtn, payBtn and sureBtn. A view of
        // another class under those ids throws ClassCastException.
        super(bindingComponent, root, 0, (Button) bindings[6], (Button) bindings[5], (Button) bindings[9], (LinearLayout) bindings[2], (GridView) bindings[7], (RelativeLayout) bindings[8], (View) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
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
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set. For example, right after construction the flag
        // is 1, so this returns true until executeBindings runs.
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
