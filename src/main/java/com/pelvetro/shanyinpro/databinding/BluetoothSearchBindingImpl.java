/*
 * Locates ten views of the Bluetooth search layout and supplies nine of them to
 * RecyclerPageBaseBinding, keeping the root RelativeLayout for itself. The static id table assigns
 * slots 1 to 9, and mapBindings fills an array of 10 with the root in slot 0. The private
 * constructor then casts each slot into the parent constructor's arguments. There are no variables
 * or observed fields, so the dirty-flag methods only record whether a rebind has been requested
 * and not yet executed.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvetro.shanyinpro.R;

public class BluetoothSearchBindingImpl extends RecyclerPageBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must agree with the casts in the private constructor. The size 10
        // passed to mapBindings is these nine ids plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchBluetoothLayout, 1);
        sViewsWithIds.put(R.id.searchImg, 2);
        sViewsWithIds.put(R.id.bluetoothListLayout, 3);
        sViewsWithIds.put(R.id.noFindTextView, 4);
        sViewsWithIds.put(R.id.listView, 5);
        sViewsWithIds.put(R.id.repeatSearchButton, 6);
        sViewsWithIds.put(R.id.swipCardLayout_back, 7);
        sViewsWithIds.put(R.id.cardImageView, 8);
        sViewsWithIds.put(R.id.swipCardLayout, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BluetoothSearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BluetoothSearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 3 is passed first
        // and slot 1 sixth. When the layout changes, trace each id through both lists.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a rebind as pending. hasPendingBindings reports true until executeBindings
                // zeroes this value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
