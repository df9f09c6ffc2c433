/*
 * Connects an inflated layout, rooted at a RelativeLayout, to the OrderDetailBinding2 fields. The
 * public constructor has mapBindings collect views into an eight-slot array keyed by viewIdMap.
 * The private constructor casts the slots into the fields and the kept root. With no variables or
 * observed fields, rebinding only sets and clears dirtyFlags.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

public class OrderDetailBindingImpl extends OrderDetailBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Seven ids take slots 1 to 7, leaving slot 0 for the root, which is why 8 is passed as
        // the array size.
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.layout1, 2);
        viewIdMap.put(R.id.transInfoLin, 3);
        viewIdMap.put(R.id.orderNumLin, 4);
        viewIdMap.put(R.id.orderNumTv, 5);
        viewIdMap.put(R.id.orderAmountTv, 6);
        viewIdMap.put(R.id.fragment, 7);
    }

    /**
     * -1L has every bit set. invalidateAll narrows it to 1 and executeBindings resets it to 0,
     * after which hasPendingBindings returns false.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public OrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private OrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[7], (LinearLayout) bindings[2], (TextView) bindings[6], (LinearLayout) bindings[4], (TextView) bindings[5], (View) bindings[1], (LinearLayout) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag records this binding on the root.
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
        // Read under the same lock that invalidateAll and executeBindings write under, so a flag
        // change made on another thread is seen here.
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
