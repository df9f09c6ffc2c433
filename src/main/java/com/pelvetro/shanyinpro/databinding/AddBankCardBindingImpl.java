/*
 * Maps the bank card form into thirteen slots and hands twelve of them to InputFormBinding in that
 * class's parameter order, keeping slot 0 as the LinearLayout root. The slot numbers in
 * viewsWithIds and the indexes in the private constructor must agree. A mismatch between two views
 * of the same type compiles and only shows up as the wrong view in a field. The binding holds no
 * variables, so the other methods only track one pending pass.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_add_bank_card: the bank card form (holder, card number, phone, bank,
 * verify code and card photo) under a LinearLayout root. It holds no variables.
 */
public class AddBankCardBindingImpl extends InputFormBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot numbers run in layout order; adding a view means giving it an unused slot and
        // raising the array size passed to mapBindings.
        viewsWithIds.put(R.id.et_holder_name, 1);
        viewsWithIds.put(R.id.ll_card_number, 2);
        viewsWithIds.put(R.id.et_card_number, 3);
        viewsWithIds.put(R.id.iv_card_number, 4);
        viewsWithIds.put(R.id.et_reserved_phone, 5);
        viewsWithIds.put(R.id.view_divider, 6);
        viewsWithIds.put(R.id.tv_bank_name, 7);
        viewsWithIds.put(R.id.ll_verify_code, 8);
        viewsWithIds.put(R.id.et_verify_code, 9);
        viewsWithIds.put(R.id.tv_get_code, 10);
        viewsWithIds.put(R.id.iv_card_photo, 11);
        viewsWithIds.put(R.id.btn_save, 12);
    }

    /**
     * All bits are set, so a pass is pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public AddBankCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus 12 bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    /**
     * For example, the first argument is slot 1 (et_holder_name), the second slot 11
     * (iv_card_photo) and the third slot 2 (ll_card_number).
     */
    private AddBankCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow InputFormBinding's parameter order, not slot order. Several are
        // EditText, so a swap would not raise ClassCastException.
        super(bindingComponent, root, 0
                , (EditText) bindings[1], (ImageView) bindings[11], (LinearLayout) bindings[2]
                , (EditText) bindings[3], (ImageView) bindings[4], (TextView) bindings[10]
                , (EditText) bindings[9], (LinearLayout) bindings[8], (TextView) bindings[7]
                , (Button) bindings[12], (View) bindings[6], (EditText) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings through requestRebind.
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
        // Every variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and then zeroing the flags under the lock is the whole pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
