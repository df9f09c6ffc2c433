/*
 * Binds the order detail layout. mapBindings fills an eight-slot array from the root and seven
 * ids, and the private constructor casts slots 1 to 7 into OrderDetailBaseBinding's constructor
 * while keeping slot 0 as a RelativeLayout root. No variables or observed fields exist, so
 * mDirtyFlags is the only state, and the rebind cycle never touches a view.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvetro.shanyinpro.R;

public class OrderDetailBinding extends OrderDetailBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.layout1, 2);
        viewIdMap.put(R.id.orderNameTv, 3);
        viewIdMap.put(R.id.txt_key1, 4);
        viewIdMap.put(R.id.orderNumTv, 5);
        viewIdMap.put(R.id.orderAmountTv, 6);
        viewIdMap.put(R.id.okBtn, 7);
    }

    // views
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public OrderDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private OrderDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts show what the layout must hold: slot 2 a LinearLayout, slot 7 a Button, slot 1
        // any View, and slots 3 to 6 TextViews. Any other class throws ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use. It returns
     * true from construction until the first executeBindings pass, and again after every
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        // nothing is bound; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
