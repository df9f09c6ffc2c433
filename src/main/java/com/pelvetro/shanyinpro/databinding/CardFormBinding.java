/*
 * Binds the card form layout. The public constructor calls mapBindings to collect the root and
 * twelve id-tagged views into a 13-slot array, and the private constructor casts each slot and
 * passes it to CardFormBaseBinding. The binding declares no variables and observes no fields, so
 * its only state is mDirtyFlags. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the object's lock.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvetro.shanyinpro.R;

public class CardFormBinding extends CardFormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left out because it holds the
     * root layout, so the numbers run from 1 to 12 and the array passed to mapBindings needs 13
     * slots.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.tv_amount, 2);
        viewIdMap.put(R.id.tv_cardnum, 3);
        viewIdMap.put(R.id.tv_phoneno, 4);
        viewIdMap.put(R.id.cv2LL, 5);
        viewIdMap.put(R.id.tv_cvn2, 6);
        viewIdMap.put(R.id.cardperiodLL, 7);
        viewIdMap.put(R.id.tv_cardperiod, 8);
        viewIdMap.put(R.id.verifycodeLL, 9);
        viewIdMap.put(R.id.tv_verifycode, 10);
        viewIdMap.put(R.id.btnGetmsg, 11);
        viewIdMap.put(R.id.btn_ok, 12);
    }

    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public CardFormBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }
    private CardFormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones once super returned. This
        // call narrows it to 0x1 and schedules the first executeBindings pass, so
        // hasPendingBindings is true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The constructor passes localFieldCount 0, so no observable field is registered. This returns
     * false for any id, which means a field change never marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
