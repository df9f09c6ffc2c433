/*
 * Binds the contact phone layout. mapBindings fills a six-slot array from the root and five ids,
 * and the private constructor casts the slots into ContactPhoneBaseBinding's fields. The binding
 * declares no variables and observes no fields, so a rebind only moves mDirtyFlags between 0x1 and
 * 0 without touching any view.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvetro.shanyinpro.R;

public class ContactPhoneBinding extends ContactPhoneBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.phoneLin, 2);
        viewIdMap.put(R.id.phoneEdt, 3);
        viewIdMap.put(R.id.contactBtn, 4);
        viewIdMap.put(R.id.grid, 5);
    }

    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public ContactPhoneBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The count 6 is one root slot plus the five ids in viewIdMap, whose highest value is 5.
        // An id mapped to 6 or above without raising this count would point past the end of the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private ContactPhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position: slot 4 is the contact button and slot 5 is the grid. A
        // layout view of another class fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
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
