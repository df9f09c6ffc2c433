/*
 * Binds the settings screen layout to a SetFragment.SetClickHandler, turning five of the handler's
 * methods into click listeners on four layouts and a logout button. The constructor maps eleven
 * slots, passes ten views to FragmentSetBinding, keeps the root itself, clears the tags of the
 * clickable views and calls invalidateAll. setVariable or setClickHandler stores the handler, ORs
 * bit 0x1 into dirtyFlags and requests a rebind; invalidateAll sets bit 0x2. executeBindings then
 * takes the flags under this object's lock. When either bit is set, it points each cached listener
 * stub at the handler and attaches it, or clears every listener when the handler is null.
 */
package com.pelvetro.shanyinpro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.mainfragment.SetFragment;

public class SetFragmentBinding extends FragmentSetBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Ids fill slots 6 to 10. Slot 0 is the root, and slots 1 to 5 hold the five clickable
        // views, which are not listed here.
        sViewsWithIds.put(R.id.barView, 6);
        sViewsWithIds.put(R.id.topLayout, 7);
        sViewsWithIds.put(R.id.view2, 8);
        sViewsWithIds.put(R.id.updataFlag, 9);
        sViewsWithIds.put(R.id.versionTv, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Five cached listener stubs, one per handler method, created on the first pass that has a
     * handler and reused on later passes.
     */
    private com.pelvetro.shanyinpro.databinding.SetFragmentBinding.ModifyPwdClickListener modifyPwdClickListener;
    private com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetAccountClickListener setAccountClickListener;
    private com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetOtherClickListener setOtherClickListener;
    private com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetItemClickListener setItemClickListener;
    private com.pelvetro.shanyinpro.databinding.SetFragmentBinding.LogOutClickListener logOutClickListener;

    private long dirtyFlags = -1L;

    public SetFragmentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SetFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order: slot 6 is a plain View, slots 1
        // to 4 are LinearLayouts, slot 5 is the Button, slot 7 is a RelativeLayout and slots 8 to
        // 10 are TextViews. Any change to the layout must keep these indices and casts in step.
        super(bindingComponent, root, 0
                , (View) bindings[6]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[3]
                , (Button) bindings[5]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
        );
        // The tags of these views and of the root are cleared after mapping; setRootTag then
        // records this binding on root so it can be looked up from the view.
        this.modifyPwdLayout.setTag(null);
        this.setAccountLayout.setTag(null);
        this.setItemLayout.setTag(null);
        this.setOtherLayout.setTag(null);
        this.logOutButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 means everything is stale. A handler change adds 0x1, so a fresh binding with a
            // handler holds 0x3, and both bits pass the 0x3 mask.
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
            setClickHandler((SetFragment.SetClickHandler) variable);
        } else {
            // Unknown ids return false and leave the binding untouched.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable SetFragment.SetClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // The OR keeps any pending 0x2 bit, so a handler set right after construction still
            // gets a full pass.
            dirtyFlags |= 0x1L;
        }
        // Notifies the property-change callbacks on this binding for id 3, then schedules
        // executeBindings rather than binding now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    public static class ModifyPwdClickListener implements android.view.View.OnClickListener {

        private SetFragment.SetClickHandler value;

        public com.pelvetro.shanyinpro.databinding.SetFragmentBinding.ModifyPwdClickListener setValue(SetFragment.SetClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the result clear a view's listener directly;
            // each of the five stubs follows this pattern.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // onClick calls the handler with no null check; executeBindings attaches a stub only
            // after setting a non-null handler on it.
            this.value.onModifyPwdClick(arg0);
        }
    }
    public static class SetAccountClickListener implements android.view.View.OnClickListener {

        private SetFragment.SetClickHandler value;

        public com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetAccountClickListener setValue(SetFragment.SetClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // This stub is attached to setAccountLayout and forwards to onPosListClick.
            this.value.onPosListClick(arg0);
        }
    }
    public static class SetOtherClickListener implements android.view.View.OnClickListener {

        private SetFragment.SetClickHandler value;

        public com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetOtherClickListener setValue(SetFragment.SetClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to setOtherLayout; forwards to onCardModeClick.
            this.value.onCardModeClick(arg0);
        }
    }
    public static class SetItemClickListener implements android.view.View.OnClickListener {

        private SetFragment.SetClickHandler value;

        public com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetItemClickListener setValue(SetFragment.SetClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to setItemLayout; forwards to onCheckUpdateClick.
            this.value.onCheckUpdateClick(arg0);
        }
    }
    public static class LogOutClickListener implements android.view.View.OnClickListener {

        private SetFragment.SetClickHandler value;

        public com.pelvetro.shanyinpro.databinding.SetFragmentBinding.LogOutClickListener setValue(SetFragment.SetClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to logOutButton; forwards to onLogOutClick.
            this.value.onLogOutClick(arg0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are read and zeroed under the lock, so a handler set while this pass runs
            // marks them again and schedules a further pass.
            this.dirtyFlags = 0;
        }
        com.pelvetro.shanyinpro.databinding.SetFragmentBinding.ModifyPwdClickListener clickHandlerOnModifyPwdClickAndroidViewViewOnClickListener = null;
        SetFragment.SetClickHandler clickHandler = this.clickHandler;
        com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetAccountClickListener clickHandlerOnPosListClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetOtherClickListener clickHandlerOnCardModeClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.SetFragmentBinding.SetItemClickListener clickHandlerOnCheckUpdateClickAndroidViewViewOnClickListener = null;
        com.pelvetro.shanyinpro.databinding.SetFragmentBinding.LogOutClickListener clickHandlerOnLogOutClickAndroidViewViewOnClickListener = null;

        // The mask covers both bits, so either a handler change or a full invalidation rebuilds
        // the listeners; with flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {



            // With a null handler all five locals stay null; the stubs keep their last handler but
            // are detached below.
            if (clickHandler != null) {
                // read clickHandler::onModifyPwdClick
                clickHandlerOnModifyPwdClickAndroidViewViewOnClickListener = (modifyPwdClickListener == null) ? (modifyPwdClickListener = new ModifyPwdClickListener()) : modifyPwdClickListener;
                clickHandlerOnModifyPwdClickAndroidViewViewOnClickListener = clickHandlerOnModifyPwdClickAndroidViewViewOnClickListener.setValue(clickHandler);


                // read clickHandler::onPosListClick
                clickHandlerOnPosListClickAndroidViewViewOnClickListener = (setAccountClickListener == null) ? (setAccountClickListener = new SetAccountClickListener()) : setAccountClickListener;
                clickHandlerOnPosListClickAndroidViewViewOnClickListener = clickHandlerOnPosListClickAndroidViewViewOnClickListener.setValue(clickHandler);


                // read clickHandler::onCardModeClick
                clickHandlerOnCardModeClickAndroidViewViewOnClickListener = (setOtherClickListener == null) ? (setOtherClickListener = new SetOtherClickListener()) : setOtherClickListener;
                clickHandlerOnCardModeClickAndroidViewViewOnClickListener = clickHandlerOnCardModeClickAndroidViewViewOnClickListener.setValue(clickHandler);


                // read clickHandler::onCheckUpdateClick
                clickHandlerOnCheckUpdateClickAndroidViewViewOnClickListener = (setItemClickListener == null) ? (setItemClickListener = new SetItemClickListener()) : setItemClickListener;
                clickHandlerOnCheckUpdateClickAndroidViewViewOnClickListener = clickHandlerOnCheckUpdateClickAndroidViewViewOnClickListener.setValue(clickHandler);


                // read clickHandler::onLogOutClick
                clickHandlerOnLogOutClickAndroidViewViewOnClickListener = (logOutClickListener == null) ? (logOutClickListener = new LogOutClickListener()) : logOutClickListener;
                clickHandlerOnLogOutClickAndroidViewViewOnClickListener = clickHandlerOnLogOutClickAndroidViewViewOnClickListener.setValue(clickHandler);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every clickable view is reassigned on each pass that gets here, so a null local
            // removes that view's listener.
            this.modifyPwdLayout.setOnClickListener(clickHandlerOnModifyPwdClickAndroidViewViewOnClickListener);
            this.setAccountLayout.setOnClickListener(clickHandlerOnPosListClickAndroidViewViewOnClickListener);
            this.setItemLayout.setOnClickListener(clickHandlerOnCheckUpdateClickAndroidViewViewOnClickListener);
            this.setOtherLayout.setOnClickListener(clickHandlerOnCardModeClickAndroidViewViewOnClickListener);
            this.logOutButton.setOnClickListener(clickHandlerOnLogOutClickAndroidViewViewOnClickListener);
        }
    }
}
