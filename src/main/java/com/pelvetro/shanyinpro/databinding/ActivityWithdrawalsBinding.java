/*
 * Holds nineteen final view references for the withdrawal screen, each assigned once in the
 * constructor from arguments that a subclass reads out of its slot array. It declares no variables
 * or binding logic of its own. Callers read the public fields directly, and no field can be
 * pointed at another view after construction.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base binding for the withdrawal screen (activity_withdrawals). Fields the activity uses carry
 * its names: amountEt is edit_amount, balanceTv txt_balance, feeHintTv txt_info, arrivalMoneyTv
 * txt_realamount and feeInfoLayout tipLin1, the block holding the arrival amount and fee hint.
 */
public abstract class ActivityWithdrawalsBinding extends ViewDataBinding {
    @NonNull
    public final TextView bankAccountTv;
    @NonNull
    public final ImageView bankIconImg;
    @NonNull
    public final LinearLayout bankLin;
    @NonNull
    public final TextView bankNameTv;
    @NonNull
    public final Button btnAll;
    @NonNull
    public final RelativeLayout btnGetAccount;
    @NonNull
    public final Button btnNext;
    /**
     * Typed as TextView, so only the TextView API is reachable through this field without a cast.
     */
    @NonNull
    public final TextView amountEt;
    @NonNull
    public final ImageView imageView;
    /**
     * radioNormal and radioNow share a type, as do bankLin, feeInfoLayout and tipLin2, so a swap
     * between them at the call site would also compile unnoticed.
     */
    @NonNull
    public final RadioButton radioNormal;
    @NonNull
    public final RadioButton radioNow;
    @NonNull
    public final RadioGroup radiogroup;
    @NonNull
    public final LinearLayout feeInfoLayout;
    @NonNull
    public final LinearLayout tipLin2;
    /**
     * Typed as plain View, so any view class the layout puts at this id fits.
     */
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView balanceTv;
    @NonNull
    public final TextView feeHintTv;
    @NonNull
    public final TextView arrivalMoneyTv;
    @NonNull
    public final TextView txtShoukuanInfo;

    /**
     * Arguments follow the layout ids in alphabetical order (bankAccountTv first, txt_shoukuan_info
     * last), as WithdrawModeBinding passes them.
     */
    protected ActivityWithdrawalsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView bankAccountTv, ImageView bankIconImg, LinearLayout bankLin, TextView bankNameTv,
            Button btnAll, RelativeLayout btnGetAccount, Button btnNext, TextView amountEt, ImageView imageView,
            RadioButton radioNormal, RadioButton radioNow, RadioGroup radiogroup, LinearLayout feeInfoLayout,
            LinearLayout tipLin2, View topBar, TextView balanceTv, TextView feeHintTv, TextView arrivalMoneyTv,
            TextView txtShoukuanInfo) {
        // Java requires the super call first; localFieldCount tells ViewDataBinding how many
        // observable fields the subclass will track.
        super(bindingComponent, root, localFieldCount);
        // Seven parameters are TextView (bankAccountTv, bankNameTv, amountEt, balanceTv,
        // feeHintTv, arrivalMoneyTv, txtShoukuanInfo). Swapping two of them where the constructor
        // is called compiles and silently puts the wrong view in a field.
        this.bankAccountTv = bankAccountTv;
        this.bankIconImg = bankIconImg;
        this.bankLin = bankLin;
        this.bankNameTv = bankNameTv;
        this.btnAll = btnAll;
        this.btnGetAccount = btnGetAccount;
        this.btnNext = btnNext;
        this.amountEt = amountEt;
        this.imageView = imageView;
        this.radioNormal = radioNormal;
        this.radioNow = radioNow;
        this.radiogroup = radiogroup;
        this.feeInfoLayout = feeInfoLayout;
        this.tipLin2 = tipLin2;
        this.topBar = topBar;
        this.balanceTv = balanceTv;
        this.feeHintTv = feeHintTv;
        this.arrivalMoneyTv = arrivalMoneyTv;
        this.txtShoukuanInfo = txtShoukuanInfo;
    }
}
