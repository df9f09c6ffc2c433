/*
 * Binds a settings layout whose LinearLayout root is its only mapped view, so it exposes no views
 * of its own. The public constructor maps a one-slot array, and the private one tags the root and
 * starts a rebind. Its only state is dirtyFlags, which is set, tested and cleared under the
 * instance lock; no variable or field change ever marks it dirty.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds activity_set under a LinearLayout root. It holds no variables.
 */
public class SettingsBindingImpl extends SettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id: the root is the only slot.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * At -1, every bit is set, so a binding is pending from construction on.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the highest slot (0) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIdMap));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the only entry in the mapped array.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 is the single full-rebind bit.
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
        // Any variable id is accepted and its value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observed change can occur here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data; only the flags are cleared.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The captured value is not used further; clearing the flags is what ends the pending
            // state.
            this.dirtyFlags = 0L;
        }
    }
}
