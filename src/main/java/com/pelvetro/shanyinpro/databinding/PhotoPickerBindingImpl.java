/*
 * Looks up the card number text, the card image and the next button in one mapBindings walk of the
 * inflated layout, then passes them to the base class. The base constructor takes them as image,
 * text, button rather than in slot order. Because no variable or observable is bound, the
 * dirty-flag word only tracks whether a pass is pending: invalidateAll sets it, hasPendingBindings
 * checks it, and executeBindings clears it with no view touched.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_bind_trade_card: three id-tagged views under a LinearLayout root. It holds no
 * variables.
 */
public class PhotoPickerBindingImpl extends PhotoPickerBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the casts in the private constructor: 1 is cast to
        // TextView, 2 to ImageView and 3 to Button, so changing one without the other fails with a
        // ClassCastException.
        viewsWithIds.put(R.id.tv_card_num, 1);
        viewsWithIds.put(R.id.iv_card_img, 2);
        viewsWithIds.put(R.id.btn_next, 3);
    }

    private long dirtyFlags = -1;

    public PhotoPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 plus 3 bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private PhotoPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (TextView) bindings[1], (Button) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The -1 start value is replaced by 0x1, the one flag this binding uses.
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
