/*
 * Connects an inflated layout, rooted at a RelativeLayout, to the PinVerifyBinding fields.
 * mapBindings fills an eight-slot array from viewIdMap and the private constructor casts each
 * slot. Because no variables or observed fields are handled, dirtyFlags is the only state the
 * rebind cycle touches.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

public class PinVerifyBindingImpl extends PinVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Layout ids differ from field names. For example, R.id.btn_getmsg in slot 6 becomes
        // getMsgBtn, and R.id.edit_pin in slot 4 becomes pinEdt.
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.txt_account, 2);
        viewIdMap.put(R.id.txt_amount, 3);
        viewIdMap.put(R.id.edit_pin, 4);
        viewIdMap.put(R.id.edit_checkcode, 5);
        viewIdMap.put(R.id.btn_getmsg, 6);
        viewIdMap.put(R.id.btn_ok, 7);
    }

    /**
     * Every bit stays set until the constructor's invalidateAll narrows the value to 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public PinVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private PinVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in parameter order, not slot order, so moving an id to another slot in
        // viewIdMap requires the matching index change here.
        super(bindingComponent, root, 0, (TextView) bindings[6], (Button) bindings[7], (EditText) bindings[5], (EditText) bindings[4], (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // Because the flags are cleared under the lock, a concurrent invalidateAll either lands
        // before the swap or leaves the flag set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
