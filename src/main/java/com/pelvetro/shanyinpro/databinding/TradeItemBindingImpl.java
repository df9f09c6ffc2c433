/*
 * Finds the withdrawal row's amount, checkout type, creation time and arrival money TextViews plus
 * the type icon ImageView in an inflated layout and passes them to WithdrawAbleListItemBinding. It
 * holds no variables and observes nothing, so the rebind queued by the constructor's
 * invalidateAll, and any later one, only clears the dirty flag; callers fill the views through the
 * superclass fields.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binding for withdraw_able_list_item. It has no variables; the caller sets the views itself.
 */
public class TradeItemBindingImpl extends WithdrawAbleListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 0 is the root; the views with ids take slots 1 to 5.
        VIEW_IDS.put(R.id.amount_tv, 1);
        VIEW_IDS.put(R.id.checkout_type_tv, 2);
        VIEW_IDS.put(R.id.create_time_tv, 3);
        VIEW_IDS.put(R.id.arrival_money_tv, 4);
        // The values 1 to 5 must stay in step with the bindings indexes cast in the private
        // constructor; swapping create_time_tv and arrival_money_tv here would swap those two
        // views in the superclass.
        VIEW_IDS.put(R.id.type_icon_view, 5);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public TradeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is slot 0 for the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private TradeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; type_icon_view at slot 5 is the only ImageView cast, the other
        // four are TextViews.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (ImageView) bindings[5]);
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
            // Reading and clearing under the lock keeps an invalidateAll on another thread from
            // being lost between the two steps.
            dirtyFlags = this.dirtyFlags;
            // Nothing is bound from expressions; a pass only clears the flag.
            this.dirtyFlags = 0;
        }
    }
}
