/*
 * Binds the form layout behind AbstractLoginBinding: seven ids, from the top bar to the OK button,
 * map to slots 1 to 7, and mapBindings fills an eight-slot array with the LinearLayout root in
 * slot 0. The private constructor casts each slot into the parent's parameter order. No data is
 * bound; a dirty flag guarded by the object lock only records whether a rebind is pending.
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

public class LoginBinding extends AbstractLoginBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.top_bar, 1);
        viewsWithIds.put(R.id.edit_phone, 2);
        viewsWithIds.put(R.id.edit_checkcode, 3);
        viewsWithIds.put(R.id.btn_getmsg, 4);
        // Slots 5 and 6 are both EditText, so swapping them here would still cast cleanly but
        // would pass the confirm field as pwEdit.
        viewsWithIds.put(R.id.edit_pw, 5);
        viewsWithIds.put(R.id.edit_pw_comfirm, 6);
        viewsWithIds.put(R.id.btn_ok, 7);
    }

    private long dirtyFlags = -1;

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 4 (R.id.btn_getmsg) is cast to TextView and becomes getMsgBtn, the first
        // parent argument; slot 1, the top bar, goes last.
        super(bindingComponent, root, 0
                , (TextView) bindings[4], (Button) bindings[7], (EditText) bindings[3]
                , (EditText) bindings[2], (EditText) bindings[5], (EditText) bindings[6]
                , (View) bindings[1]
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

    /**
     * Accepts any id and reports true without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
