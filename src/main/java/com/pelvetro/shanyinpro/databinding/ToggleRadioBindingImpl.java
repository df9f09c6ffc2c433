/*
 * Finds the toggle button and the row container of the card mode layout by id, passes both to
 * ToggleRadioBinding and binds nothing else, so the activity drives both views directly.
 * Construction builds a three-slot array, casts it, links this object to the root and queues one
 * rebind through invalidateAll; executeBindings then only clears the dirty flag, which
 * hasPendingBindings reads under the same lock.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zcw.togglebutton.ToggleButton;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_card_mode: two id-tagged views under a LinearLayout root. It holds no
 * variables.
 */
public class ToggleRadioBindingImpl extends ToggleRadioBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toggle_btn, 1);
        viewsWithIds.put(R.id.radio_content, 2);
    }

    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * writes 0x1 and the first pass writes 0.
     */
    private long dirtyFlags = -1;

    public ToggleRadioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0 plus 2 bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ToggleRadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to toggleBtn and slot 2 to radioContent, matching the numbers in
        // viewsWithIds.
        super(bindingComponent, root, 0
                , (ToggleButton) bindings[1], (LinearLayout) bindings[2]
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id, known or not, is reported as set; nothing is stored.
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
