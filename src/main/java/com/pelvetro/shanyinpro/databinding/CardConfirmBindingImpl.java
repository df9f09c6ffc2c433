/*
 * Connects an inflated layout to the CardConfirmBinding fields through the data binding library.
 * The public constructor has mapBindings fill a six-slot array using viewIdMap, and the private
 * constructor casts each slot into its field. The class declares no variables or observed fields,
 * so the rebind cycle only moves dirtyFlags: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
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

public class CardConfirmBindingImpl extends CardConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 0 holds the root, so these five ids take slots 1 to 5, and the array size passed to
        // mapBindings is 6.
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.deviceNoTv, 2);
        viewIdMap.put(R.id.cardNoTv, 3);
        viewIdMap.put(R.id.amountTv, 4);
        viewIdMap.put(R.id.okBtn, 5);
    }

    /**
     * All 64 bits are set, so the binding counts as pending from creation until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public CardConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private CardConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow viewIdMap; for example, amountTv comes from slot 4 because R.id.amountTv
        // was put with 4. A view of another class under that id throws ClassCastException here.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (Button) bindings[5], (View) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
