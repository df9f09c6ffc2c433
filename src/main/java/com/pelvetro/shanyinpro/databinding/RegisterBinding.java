/*
 * Binds the registration layout. mapBindings fills an 11-slot array with the root and ten
 * id-tagged views, and the private constructor casts each slot into RegisterBaseBinding's
 * constructor, keeping slot 0 as the LinearLayout root. The binding has no variables and observes
 * no fields, so mDirtyFlags is its only state. invalidateAll sets it to 0x1, executeBindings
 * clears it and hasPendingBindings reads it, all under the object's lock.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvetro.shanyinpro.R;

public class RegisterBinding extends RegisterBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Ids are numbered 1 to 10, with 0 reserved for the root, which is why the array size is 11.
     * For example, edit_checkcode maps to 5, and the constructor passes bindings[5] as the
     * checkCodeEdit argument.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.edit_phone, 2);
        viewIdMap.put(R.id.edit_pw, 3);
        viewIdMap.put(R.id.edit_pw_comfirm, 4);
        viewIdMap.put(R.id.edit_checkcode, 5);
        viewIdMap.put(R.id.btn_getmsg, 6);
        viewIdMap.put(R.id.edit_agentCode, 7);
        viewIdMap.put(R.id.check_ok, 8);
        viewIdMap.put(R.id.btn_registrole, 9);
        viewIdMap.put(R.id.btn_regist, 10);
    }

    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public RegisterBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }
    private RegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[9] (btn_registrole) is cast to TextView and bindings[8] (check_ok) to CheckBox.
        // If the layout uses another class for either, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
