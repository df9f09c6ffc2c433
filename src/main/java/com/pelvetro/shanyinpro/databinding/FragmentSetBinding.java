package com.pelvetro.shanyinpro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.activity.mainfragment.SetFragment;

/**
 * Base binding for the settings fragment (fragment_set). The four rows are the tagged views
 * binding_1 to binding_4 in layout order: modify password, POS list, card mode, check update;
 * binding_5 is the log-out button. contentLayout is barView, the block holding them.
 */
public abstract class FragmentSetBinding extends ViewDataBinding {
    @NonNull
    public final View contentLayout;
    @NonNull
    public final LinearLayout setItemLayout;
    @NonNull
    public final LinearLayout setAccountLayout;
    @NonNull
    public final LinearLayout modifyPwdLayout;
    @NonNull
    public final LinearLayout setOtherLayout;
    @NonNull
    public final Button logOutButton;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView newVersionTip;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView view2;

    /**
     * Bindable variable; SetFragmentBinding uses id 3 for it.
     */
    @Bindable
    protected SetFragment.SetClickHandler clickHandler;

    /**
     * Order as SetFragmentBinding passes them: barView, the rows of slots 4, 2, 1 and 3, the
     * button (slot 5), topLayout, updataFlag, versionTv, view2.
     */
    protected FragmentSetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View contentLayout, LinearLayout setItemLayout, LinearLayout setAccountLayout, LinearLayout modifyPwdLayout,
            LinearLayout setOtherLayout, Button logOutButton, RelativeLayout topLayout, TextView newVersionTip,
            TextView versionText, TextView view2) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.setItemLayout = setItemLayout;
        this.setAccountLayout = setAccountLayout;
        this.modifyPwdLayout = modifyPwdLayout;
        this.setOtherLayout = setOtherLayout;
        this.logOutButton = logOutButton;
        this.topLayout = topLayout;
        this.newVersionTip = newVersionTip;
        this.versionText = versionText;
        this.view2 = view2;
    }

    /**
     * Implementations store the handler and request a rebind so the listeners are replaced.
     */
    public abstract void setClickHandler(@Nullable SetFragment.SetClickHandler clickHandler);
}
