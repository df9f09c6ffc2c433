/*
 * Binds a key/value row whose LinearLayout root holds two TextViews found through txt_key and
 * txt_value. The public constructor maps the tree into a three-slot array. The private one keeps
 * slot 0 as the root and slots 1 and 2 as the private key and value views. With no variables and
 * no observed fields, a binding pass only reads and clears dirtyFlags under the instance lock.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binding for list_item_trade_record_detail. Nothing casts to it: KeyValueAdapter inflates the layout itself and
 * finds the views by id, so the views stay private.
 */
public class KeyValueBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.txt_key, 1);
        VIEW_IDS.put(R.id.txt_value, 2);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView txtKey;
    @NonNull
    private final TextView txtValue;

    public KeyValueBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 is the highest slot (2) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private KeyValueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 matches onFieldChange returning false: no observable field is
        // registered, so no field change ever asks for a rebind.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtKey = (TextView) bindings[1];
        this.txtValue = (TextView) bindings[2];
        // Stores this binding on the root view, which is how the data binding library finds an
        // existing binding for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so
        // hasPendingBindings sees the flag set above until that pass clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: any id is accepted and ignored.
        return true;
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
            // Nothing is bound from expressions; a pass only clears the flag.
            this.dirtyFlags = 0;
        }
    }
}
