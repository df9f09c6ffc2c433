/*
 * Locates the password input screen's order info block, order code, amount, divider, card number
 * text, PIN field and OK button by id and hands them to AbstractResetPwBinding in that class's
 * parameter order, which differs from the slot order. Nothing is bound from data: the constructor
 * queues one rebind through invalidateAll, and that pass, like any other, only clears the dirty
 * flag.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_input_password: the order info rows, the card number and the PIN input under
 * a LinearLayout root. It holds no variables.
 */
public class TransferInfoBinding extends AbstractResetPwBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.ll_order_info, 1);
        viewsWithIds.put(R.id.tv_order_code, 2);
        viewsWithIds.put(R.id.tv_order_amount, 3);
        viewsWithIds.put(R.id.view_divider, 4);
        viewsWithIds.put(R.id.tv_card_no, 5);
        viewsWithIds.put(R.id.edit_pin, 6);
        // Slots follow these numbers, so btn_ok is slot 7 even though the super call passes it
        // first.
        viewsWithIds.put(R.id.btn_ok, 7);
    }

    private long dirtyFlags = -1;

    public TransferInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus 7 bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    /**
     * A view type mismatch at any slot throws ClassCastException; bindings[4] is cast only to
     * View, so the divider can be any view type.
     */
    private TransferInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow AbstractResetPwBinding's parameter order. labelTv1 is the amount, labelTv2
        // the card number and labelTv3 the order number; all three are TextView.
        super(bindingComponent, root, 0
                , (Button) bindings[7], (EditText) bindings[6], (LinearLayout) bindings[1]
                , (View) bindings[4], (TextView) bindings[3], (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the root carried from the layout; setRootTag then attaches this binding
        // to the root.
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
        boolean variableSet = true;
        // Reports success for every id without storing the value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
