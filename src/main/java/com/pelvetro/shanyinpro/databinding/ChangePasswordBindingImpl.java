package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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
 * Binds activity_reset_password under a LinearLayout root. It holds no variables.
 */
public class ChangePasswordBindingImpl extends EditFormBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root; the ids fill slots 1 to 7.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.top_bar, 1);
        viewIdMap.put(R.id.edit_old_pw, 2);
        viewIdMap.put(R.id.edit_new_pw, 3);
        viewIdMap.put(R.id.edit_pw_confirm, 4);
        viewIdMap.put(R.id.edit_verify_code, 5);
        viewIdMap.put(R.id.btn_get_code, 6);
        viewIdMap.put(R.id.btn_commit, 7);
    }

    /**
     * All bits are set, so a pass is pending from construction on.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the highest slot (7) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base wants: confirm (slot 4), commit (7), get-code (6), new (3), old (2), top bar
        // (1), verify code (5). The four EditText slots are not checked by the casts.
        super(bindingComponent, root, 0
                , (EditText) bindings[4]
                , (Button) bindings[7]
                , (TextView) bindings[6]
                , (EditText) bindings[3]
                , (EditText) bindings[2]
                , (View) bindings[1]
                , (EditText) bindings[5]
        );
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
        // Nothing is bound from data; only the flags are cleared.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
