/*
 * Binds a layout with a LinearLayout root and exposes its EditText and TextView through
 * QueryBaseBinding. The public constructor maps the inflated views into a three-slot array, and
 * the private one casts those slots and starts the first rebind. The binding has no variables and
 * observes no fields, so dirtyFlags is its only state: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under the instance lock.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_life_add_unit under a LinearLayout root. It holds no variables.
 */
public class QueryBinding extends QueryBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root; the ids fill slots 1 to 2.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // These slot numbers must match the private constructor's casts: slot 1 goes to the
        // EditText, slot 2 to the TextView.
        viewIdMap.put(R.id.bill_edit, 1);
        viewIdMap.put(R.id.unit_text, 2);
    }

    /**
     * Starts at -1 with every bit set, so the binding counts as pending even before the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public QueryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the highest slot (2) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private QueryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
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
        // Any id is reported as handled, and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call declares zero local fields, so no change is ever recorded here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data; only the flags are cleared.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are reset under the lock, so an invalidateAll from another thread either
            // lands before the reset or leaves a fresh pending bit after it.
            this.dirtyFlags = 0L;
        }
    }
}
