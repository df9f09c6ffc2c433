/*
 * Turns the inflated trade record detail view tree into the base class's view fields. mapBindings
 * fills an array with the root in slot 0 and each id-tagged view at the slot given in viewIdMap,
 * and the private constructor casts each slot into place. A dirty-flag word, read and written only
 * under this object's lock, records whether a binding pass is pending: construction and
 * invalidateAll set it, and executeBindings clears it. The layout has no variables or observed
 * fields, so a pass binds no data.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_trade_record_detail under a LinearLayout root. It holds no variables.
 */
public class SaleSlipBindingImpl extends SaleSlipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root; the ids fill slots 1 to 9.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each slot number here must match the index cast in the private constructor; for example,
        // slot 3 is cast to ListView for list. Moving an id to another slot without changing the
        // cast throws ClassCastException or puts a view in the wrong field.
        viewIdMap.put(R.id.amount_tv, 1);
        viewIdMap.put(R.id.trade_state_tv, 2);
        viewIdMap.put(R.id.list, 3);
        viewIdMap.put(R.id.sign_lin, 4);
        viewIdMap.put(R.id.sign_img, 5);
        viewIdMap.put(R.id.resign_photo_lin, 6);
        viewIdMap.put(R.id.bank_info_rl, 7);
        viewIdMap.put(R.id.bank_card_img, 8);
        viewIdMap.put(R.id.reload_btn, 9);
    }

    /**
     * All bits are set, so a pass is pending from construction on.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public SaleSlipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot (9) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private SaleSlipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ListView) bindings[3]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (RelativeLayout) bindings[7]
                , (ImageView) bindings[8]
                , (Button) bindings[9]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // setRootTag stores this binding on the root so it can be found again from the view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as pending, so 1 is enough. requestRebind then
            // schedules the pass that ends in executeBindings.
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
        // Nothing is bound from data; only the flags are cleared.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
