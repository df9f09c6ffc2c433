/*
 * Connects an inflated layout to the PhoneInputBinding fields. mapBindings fills a four-slot array
 * from viewIdMap, and the private constructor casts each slot, passing the root up as well. No
 * variables or observed fields exist, so rebinding only sets and clears dirtyFlags.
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
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;

public class PhoneInputBindingImpl extends PhoneInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Three ids occupy slots 1 to 3 and slot 0 is the root, giving the size 4 passed to
        // mapBindings.
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.phoneEdt, 2);
        viewIdMap.put(R.id.okBtn, 3);
    }

    private long dirtyFlags = -1L;

    public PhoneInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private PhoneInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes to the inherited rootLayout, so this class declares no root field
        // of its own. A root that is not a LinearLayout throws ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (Button) bindings[3], (EditText) bindings[2], (View) bindings[1]);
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
        // Reports every variable id as handled while storing nothing, since the class holds no
        // variables.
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
