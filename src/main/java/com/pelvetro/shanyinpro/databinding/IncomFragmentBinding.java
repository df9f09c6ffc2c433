/*
 * Binds the income screen layout to a MyIncomFragment.IncomeClickHandler, turning two of the
 * handler's methods into click listeners on titleText and footerLayout. The constructor maps
 * fifteen view slots, passes them to MyIncomeBinding, clears tags and calls invalidateAll.
 * setVariable or setViewModel stores the handler, sets a dirty bit and requests a rebind;
 * executeBindings later reads the handler and attaches the listeners. dirtyFlags, guarded by this
 * object's lock, uses bit 0x1 for a handler change and 0x2 for invalidate-all.
 */
package com.pelvetro.shanyinpro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.activity.mainfragment.MyIncomFragment;

public class IncomFragmentBinding extends MyIncomeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id maps to a slot in the array that mapBindings fills. Slot 0 is the root and slots
        // 1 and 2 are not listed here, giving 15 slots in all.
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.barView, 3);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.topLayout, 4);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.view2, 5);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.store_house_ptr_frame, 6);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.store_house_ptr_image_content, 7);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.midLayout, 8);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.balanceLayout, 9);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.balanceTv, 10);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.refreshTimeTv, 11);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.lin1, 12);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.line4, 13);
        sViewsWithIds.put(com.pelvetro.shanyinpro.R.id.img1, 14);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Cached listener stubs, created on the first pass that has a handler and reused after that,
     * so a rebind does not allocate new ones.
     */
    private com.pelvetro.shanyinpro.databinding.IncomFragmentBinding.IncomClickListener incomClickListener;
    private com.pelvetro.shanyinpro.databinding.IncomFragmentBinding.IncomSecondClickListener incomSecondClickListener;

    private long dirtyFlags = -1L;

    public IncomFragmentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private IncomFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[3]
                , (ImageView) bindings[14]
                , (View) bindings[12]
                , (View) bindings[13]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[11]
                , (in.srain.cube.views.ptr.PtrClassicFrameLayout) bindings[6]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[2]
        );
        // Tags are cleared on the root and on the two views that get listeners; setRootTag then
        // records this binding on root.
        this.titleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Example: a fresh binding holds 0x2 here; a later setViewModel ORs in 0x1 to give
            // 0x3, and either bit passes the 0x3 mask in executeBindings.
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the binding variable id of the click handler
        if (3 == variableId) {
            // Any other id returns false, so the caller can tell the variable was not accepted.
            setViewModel((MyIncomFragment.IncomeClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyIncomFragment.IncomeClickHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only bit 0x1 is added, so a pending invalidate-all bit stays set.
            dirtyFlags |= 0x1L;
        }
        // Notifies the property-change callbacks registered on this binding; requestRebind then
        // schedules executeBindings instead of running it here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    public static class IncomClickListener implements android.view.View.OnClickListener {

        private MyIncomFragment.IncomeClickHandler value;

        public com.pelvetro.shanyinpro.databinding.IncomFragmentBinding.IncomClickListener setValue(MyIncomFragment.IncomeClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the result go straight to setOnClickListener
            // and clear the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // There is no null check here; executeBindings attaches this stub only after setValue
            // has received a non-null handler.
            this.value.onIncomeListClick(arg0);
        }
    }

    public static class IncomSecondClickListener implements android.view.View.OnClickListener {

        private MyIncomFragment.IncomeClickHandler value;

        public com.pelvetro.shanyinpro.databinding.IncomFragmentBinding.IncomSecondClickListener setValue(MyIncomFragment.IncomeClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onIncomeWithdrawClick(arg0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a handler set while this pass runs
        // marks them again and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.pelvetro.shanyinpro.databinding.IncomFragmentBinding.IncomClickListener viewModelOnIncomeListClickAndroidViewViewOnClickListener = null;
        MyIncomFragment.IncomeClickHandler viewModel = this.viewModel;
        com.pelvetro.shanyinpro.databinding.IncomFragmentBinding.IncomSecondClickListener viewModelOnIncomeWithdrawClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null handler both locals stay null and the views below lose their listeners;
            // the cached stubs keep their old handler but are no longer attached.
            if (viewModel != null) {
                // read viewModel::onIncomeListClick
                viewModelOnIncomeListClickAndroidViewViewOnClickListener = (incomClickListener == null) ? (incomClickListener = new IncomClickListener()) : incomClickListener;
                viewModelOnIncomeListClickAndroidViewViewOnClickListener = viewModelOnIncomeListClickAndroidViewViewOnClickListener.setValue(viewModel);


                // read viewModel::onIncomeWithdrawClick
                viewModelOnIncomeWithdrawClickAndroidViewViewOnClickListener = (incomSecondClickListener == null) ? (incomSecondClickListener = new IncomSecondClickListener()) : incomSecondClickListener;
                viewModelOnIncomeWithdrawClickAndroidViewViewOnClickListener = viewModelOnIncomeWithdrawClickAndroidViewViewOnClickListener.setValue(viewModel);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Clicks on the title go to onIncomeListClick and clicks on the footer go to
            // onIncomeWithdrawClick.
            this.titleText.setOnClickListener(viewModelOnIncomeListClickAndroidViewViewOnClickListener);
            this.footerLayout.setOnClickListener(viewModelOnIncomeWithdrawClickAndroidViewViewOnClickListener);
        }
    }
}
