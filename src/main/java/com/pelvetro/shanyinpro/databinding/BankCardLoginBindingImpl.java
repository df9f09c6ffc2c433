/*
 * Binds a bank card authentication form that has no data variables. The constructor maps the root
 * and six id-tagged views into slots 1 to 6, passes them to the base class in slot order and
 * schedules a pass. Passes only take and clear the dirty flag, so the five inputs and the
 * send-code text keep what the user types or the screen code sets.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_bank_authen: six id-tagged views under a LinearLayout root. It holds no
 * variables.
 */
public class BankCardLoginBindingImpl extends BankCardLoginBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.et_bank_card_number, 1);
        viewsWithIds.put(R.id.et_card_name, 2);
        viewsWithIds.put(R.id.et_id_num, 3);
        viewsWithIds.put(R.id.et_card_phone, 4);
        viewsWithIds.put(R.id.et_sms_code, 5);
        viewsWithIds.put(R.id.tv_get_sms_code, 6);
    }

    private long dirtyFlags = -1;

    public BankCardLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus 6 bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private BankCardLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 are all EditText, so a swap among card number, name, id number, phone and
        // code would still compile. Each slot must line up with the base parameter of the same
        // position.
        super(bindingComponent, root, 0
                , (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3]
                , (EditText) bindings[4], (EditText) bindings[5], (TextView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view after the root's own tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit. It overwrites the initial -1 and marks one pass as
            // pending.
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
        // Every id is reported as handled, although this binding stores no variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this never requests a rebind.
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
