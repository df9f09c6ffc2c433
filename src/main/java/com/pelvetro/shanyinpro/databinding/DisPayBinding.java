/*
 * Binds the layout behind AbstractDisPayBinding: three ids map to slots 1 to 3, mapBindings fills
 * a four-slot array, and the private constructor passes the button, input container and amount
 * field to the parent. The dirty flag, read and written only under the object lock, is the sole
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;

public class DisPayBinding extends AbstractDisPayBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.inputLayout, 1);
        viewsWithIds.put(R.id.tv_dis_amountTv, 2);
        viewsWithIds.put(R.id.btn_dis_pay, 3);
    }

    private long dirtyFlags = -1;

    public DisPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private DisPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (R.id.btn_dis_pay) becomes btnPay, slot 1 the input layout and slot 2 the amount
        // field; the arguments follow the parent's parameter order rather than slot order.
        super(bindingComponent, root, 0
                , (Button) bindings[3], (LinearLayout) bindings[1], (EditText) bindings[2]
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

    /**
     * Stores nothing and reports true for any id.
     */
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
