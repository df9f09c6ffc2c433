/*
 * Connects seven clickable views of the account screen to a MyAccountFragment.AccountClickHandler.
 * Setting the handler, through setViewModel or setVariable with id 3, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes and clears the
 * flags. If either bit was set, it wraps the handler in seven cached listener objects, each
 * sending a click to one handler method, and attaches them. When the handler is null, it attaches
 * null to each of the seven views instead. Listener instances are created once and reused, with
 * only their handler reference replaced on later binds.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.mainfragment.MyAccountFragment;
import com.pelvetro.shanyinpro.widgets.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyAccountBindingImpl2 extends MyAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;

    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDED_LAYOUTS = null;
        // There are eighteen slots in all. Slots 0 to 7 are found by their layout tags: the root,
        // the avatar, the name frame, the balance row and four further rows. Slots 8 to 17 come
        // from this id table, so mapBindings is told 18.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.topLayout, 8);
        VIEW_IDS.put(R.id.view2, 9);
        VIEW_IDS.put(R.id.store_house_ptr_frame, 10);
        VIEW_IDS.put(R.id.nameTv, 11);
        VIEW_IDS.put(R.id.tv_riskinfo, 12);
        VIEW_IDS.put(R.id.accountTv, 13);
        VIEW_IDS.put(R.id.shopIDTv, 14);
        VIEW_IDS.put(R.id.txt_balance, 15);
        VIEW_IDS.put(R.id.auth_tip, 16);
        VIEW_IDS.put(R.id.img2, 17);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final FrameLayout nameLayout;

    @NonNull
    private final LinearLayout shopLayout;

    @NonNull
    private final LinearLayout menuLayout;

    @NonNull
    private final LinearLayout logoutLayout;

    @NonNull
    private final LinearLayout settingLayout;

    // cached click listeners, reused across rebinds
    private SettingClickListener settingListener;

    private LogoutClickListener logoutListener;

    private MenuClickListener menuListener;

    private BalanceClickListener balanceListener;

    private ShopClickListenerImpl shopListener;

    private AvatarClickListener avatarListener;

    private NameClickListenerImpl nameListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x2, so a
     * new binding always starts with pending work.
     */
    private long dirtyFlags = -1L;

    public MyAccountBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private MyAccountBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: accountText comes from slot
        // 13, balanceLayout from slot 3 and avatarView from slot 1.
        super(bindingComponent, root, 0, (TextView) bindings[13], (TextView) bindings[16], (LinearLayout) bindings[3],
                (ImageView) bindings[17], (CircleImageView) bindings[1], (TextView) bindings[11], (TextView) bindings[14],
                (PtrClassicFrameLayout) bindings[10], (RelativeLayout) bindings[8], (TextView) bindings[12],
                (TextView) bindings[15], (TextView) bindings[9]);

        // Clears the layout tag that mapBindings used to find each tagged view, once the reference
        // is stored.
        this.balanceLayout.setTag(null);

        this.avatarView.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.nameLayout = (FrameLayout) bindings[2];
        this.nameLayout.setTag(null);

        this.shopLayout = (LinearLayout) bindings[4];
        this.shopLayout.setTag(null);

        this.menuLayout = (LinearLayout) bindings[5];
        this.menuLayout.setTag(null);

        this.logoutLayout = (LinearLayout) bindings[6];
        this.logoutLayout.setTag(null);

        this.settingLayout = (LinearLayout) bindings[7];
        this.settingLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags. Bit 0x2 alone still passes the 0x3 test in
            // executeBindings, so all seven listeners are rebuilt and reattached.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted. Any other id returns false, telling the caller the variable does
        // not belong to this layout.
        if (3 == variableId) {
            setViewModel((MyAccountFragment.AccountClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyAccountFragment.AccountClickHandler viewModel) {
        // Stores the handler before setting bit 0x1 and requesting the rebind, so the pass that
        // follows reads the new value. notifyPropertyChanged uses the same id 3 that setVariable
        // accepts.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock. A setViewModel that runs after this point
        // sets its bit again, and the next pass picks it up.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once, so every listener in this pass wraps the same handler even if
        // setViewModel is called meanwhile.
        com.pelvetro.shanyinpro.activity.mainfragment.MyAccountFragment.AccountClickHandler viewModel = this.viewModel;
        com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl2.AvatarClickListener viewModelAvatarClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl2.BalanceClickListener viewModelBalanceClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl2.MenuClickListener androidViewViewOnClickListenerViewModelAuthenticationClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl2.SettingClickListener viewModelSettingsClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl2.NameClickListenerImpl viewModelRiskClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl2.LogoutClickListener viewModelAccountSetClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl2.ShopClickListenerImpl viewModelDepositClickAndroidViewViewOnClickListener = null;

        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so
        // listeners are prepared. A later pass with flags 0 skips both blocks and leaves the
        // attached listeners as they were.
        if ((dirtyFlags & 0x3L) != 0) {



            // With a null handler, no listener is touched and every local stays null, so the block
            // below detaches each click listener. With a non-null handler, each cached instance is
            // created on first use and its setViewModel returns the instance itself.
            if (viewModel != null) {
                // read viewModel::onAuthenticationClick
                if (this.menuListener == null) {this.menuListener = new MenuClickListener();
                } androidViewViewOnClickListenerViewModelAuthenticationClickAndroidViewViewOnClickListener = this.menuListener.setViewModel(viewModel);
                // read viewModel::onWithdrawClick
                if (this.balanceListener == null) {this.balanceListener = new BalanceClickListener();
                } viewModelBalanceClickAndroidViewViewOnClickListener = this.balanceListener.setViewModel(viewModel);
                // read viewModel::onAvatarClick
                if (this.avatarListener == null) {this.avatarListener = new AvatarClickListener();
                } viewModelAvatarClickAndroidViewViewOnClickListener = this.avatarListener.setViewModel(viewModel);
                // read viewModel::onDepositClick
                if (this.shopListener == null) {this.shopListener = new ShopClickListenerImpl();
                } viewModelDepositClickAndroidViewViewOnClickListener = this.shopListener.setViewModel(viewModel);
                // read viewModel::onAccountSetClick
                if (this.logoutListener == null) {this.logoutListener = new LogoutClickListener();
                } viewModelAccountSetClickAndroidViewViewOnClickListener = this.logoutListener.setViewModel(viewModel);
                // read viewModel::onSettingsClick
                if (this.settingListener == null) {this.settingListener = new SettingClickListener();
                } viewModelSettingsClickAndroidViewViewOnClickListener = this.settingListener.setViewModel(viewModel);
                // read viewModel::onRiskClick
                if (this.nameListener == null) {this.nameListener = new NameClickListenerImpl();
                } viewModelRiskClickAndroidViewViewOnClickListener = this.nameListener.setViewModel(viewModel);
            }
        }
        // Uses the same mask as the preparation step, so the views are updated exactly when the
        // locals were recomputed. Each view gets its local, either a listener or null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.balanceLayout.setOnClickListener(viewModelBalanceClickAndroidViewViewOnClickListener);
            this.avatarView.setOnClickListener(viewModelAvatarClickAndroidViewViewOnClickListener);
            this.nameLayout.setOnClickListener(viewModelRiskClickAndroidViewViewOnClickListener);
            this.shopLayout.setOnClickListener(viewModelDepositClickAndroidViewViewOnClickListener);
            this.menuLayout.setOnClickListener(androidViewViewOnClickListenerViewModelAuthenticationClickAndroidViewViewOnClickListener);
            this.logoutLayout.setOnClickListener(viewModelAccountSetClickAndroidViewViewOnClickListener);
            this.settingLayout.setOnClickListener(viewModelSettingsClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class MenuClickListener implements android.view.View.OnClickListener{
        /**
         * onClick dereferences this value without a check. executeBindings attaches the listener
         * only after setViewModel has received a non-null handler, and every later bind replaces
         * the value on the same instance.
         */
        private MyAccountFragment.AccountClickHandler value;
        @Override
        public void onClick(View arg0) {
            // Sends clicks on menuLayout, with the clicked view, to onAuthenticationClick.
            this.value.onAuthenticationClick(arg0); 
        }
        /**
         * Returns this for a non-null handler and null otherwise, so the result can go straight
         * into setOnClickListener to attach or detach the listener.
         */
        public MenuClickListener setViewModel(MyAccountFragment.AccountClickHandler value) {
            this.value = value;
            return value == null ? null : this; 
        }
    }
    /**
     * Same pattern as MenuClickListener, sending clicks on balanceLayout to onWithdrawClick.
     */
    public static class BalanceClickListener implements android.view.View.OnClickListener{
        private MyAccountFragment.AccountClickHandler value;
        @Override
        public void onClick(View arg0) {
            this.value.onWithdrawClick(arg0); 
        }
        public BalanceClickListener setViewModel(MyAccountFragment.AccountClickHandler value) {
            this.value = value;
            return value == null ? null : this; 
        }
    }
    /**
     * Sends clicks on avatarView to onAvatarClick, with the same null-returning setViewModel.
     */
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        private MyAccountFragment.AccountClickHandler value;
        @Override
        public void onClick(View arg0) {
            this.value.onAvatarClick(arg0); 
        }
        public AvatarClickListener setViewModel(MyAccountFragment.AccountClickHandler value) {
            this.value = value;
            return value == null ? null : this; 
        }
    }
    /**
     * Sends clicks on shopLayout to onDepositClick, with the same null-returning setViewModel.
     */
    public static class ShopClickListenerImpl implements android.view.View.OnClickListener{
        private MyAccountFragment.AccountClickHandler value;
        @Override
        public void onClick(View arg0) {
            this.value.onDepositClick(arg0); 
        }
        public ShopClickListenerImpl setViewModel(MyAccountFragment.AccountClickHandler value) {
            this.value = value;
            return value == null ? null : this; 
        }
    }
    /**
     * Sends clicks on logoutLayout to onAccountSetClick, with the same null-returning
     * setViewModel.
     */
    public static class LogoutClickListener implements android.view.View.OnClickListener{
        private MyAccountFragment.AccountClickHandler value;
        @Override
        public void onClick(View arg0) {
            this.value.onAccountSetClick(arg0); 
        }
        public LogoutClickListener setViewModel(MyAccountFragment.AccountClickHandler value) {
            this.value = value;
            return value == null ? null : this; 
        }
    }
    /**
     * Sends clicks on settingLayout to onSettingsClick, with the same null-returning setViewModel.
     */
    public static class SettingClickListener implements android.view.View.OnClickListener{
        private MyAccountFragment.AccountClickHandler value;
        @Override
        public void onClick(View arg0) {
            this.value.onSettingsClick(arg0); 
        }
        public SettingClickListener setViewModel(MyAccountFragment.AccountClickHandler value) {
            this.value = value;
            return value == null ? null : this; 
        }
    }
    /**
     * Sends clicks on nameLayout to onRiskClick, with the same null-returning setViewModel.
     */
    public static class NameClickListenerImpl implements android.view.View.OnClickListener{
        private MyAccountFragment.AccountClickHandler value;
        @Override
        public void onClick(View arg0) {
            this.value.onRiskClick(arg0); 
        }
        public NameClickListenerImpl setViewModel(MyAccountFragment.AccountClickHandler value) {
            this.value = value;
            return value == null ? null : this; 
        }
    }
}
