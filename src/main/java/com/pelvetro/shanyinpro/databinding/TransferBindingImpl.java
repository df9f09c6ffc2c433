/*
 * Connects an inflated layout, rooted at a RelativeLayout, to the TransferBinding fields. The
 * public constructor has mapBindings collect views into a fourteen-slot array keyed by viewIdMap,
 * and the private constructor casts each slot into the matching field. No variables or observed
 * fields are kept, so the rebind cycle only sets and clears dirtyFlags.
 */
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.widgets.BounceScrollView;

public class TransferBindingImpl extends TransferBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Thirteen ids take slots 1 to 13 with slot 0 left for the root, hence the size 14 passed
        // to mapBindings.
        viewIdMap.put(R.id.top_bar, 1);
        // The view with id layout1 is the one later cast to BounceScrollView for contentScroll.
        viewIdMap.put(R.id.layout1, 2);
        viewIdMap.put(R.id.radiogroup_transfertype, 3);
        viewIdMap.put(R.id.realtimeTransRadio, 4);
        viewIdMap.put(R.id.normalTransRadio, 5);
        viewIdMap.put(R.id.transTipTv, 6);
        viewIdMap.put(R.id.txt_key1, 7);
        viewIdMap.put(R.id.receivingRealNameEdt, 8);
        viewIdMap.put(R.id.receivingCardNumEdt, 9);
        viewIdMap.put(R.id.btn_selectbank, 10);
        // Slot 11 becomes receivingBankTv. EditText extends TextView, so the TextView cast holds
        // for either class.
        viewIdMap.put(R.id.receivingBankEdt, 11);
        viewIdMap.put(R.id.transAmountEdt, 12);
        viewIdMap.put(R.id.okBtn, 13);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public TransferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIdMap));
    }

    private TransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the constructor's order, not slot order: selectBankBtn comes from slot
        // 10 (btn_selectbank), contentScroll from slot 2 and okBtn from slot 13. Any renumbering
        // in viewIdMap needs the same change here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[10], (BounceScrollView) bindings[2], (RadioButton) bindings[5], (Button) bindings[13], (RadioGroup) bindings[3], (RadioButton) bindings[4], (TextView) bindings[11], (EditText) bindings[9], (EditText) bindings[8], (View) bindings[1], (EditText) bindings[12], (TextView) bindings[6], (TextView) bindings[7]);
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // Every variable id is reported as handled though nothing is stored, as the class holds no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
