/*
 * Fills the promotion row's button and two text views from the inflated layout. mapBindings puts
 * the root in slot 0 and each id-tagged view at its slot from VIEW_IDS, and the private
 * constructor casts slots 1 to 3 in the base constructor's order. The dirty-flag word, changed
 * only under this object's lock, is set by construction and invalidateAll and cleared by
 * executeBindings.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binding for promotion_item. It has no variables; the caller sets the views itself.
 */
public class StateTextBindingImpl extends StateTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 0 is the root; the views with ids take slots 1 to 3.
        VIEW_IDS.put(R.id.state_btn, 1);
        VIEW_IDS.put(R.id.state_tv, 2);
        VIEW_IDS.put(R.id.state_money_left_tv, 3);
    }

    /**
     * Starts with all bits set, so hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public StateTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the highest slot (3) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private StateTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be the Button and slots 2 and 3 the TextViews, in that order; otherwise the
        // fields swap or the cast throws.
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
