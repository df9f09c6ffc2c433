/*
 * Holds the 22 views of the real-name form: text inputs, photo and bank card images with their
 * container layouts, the address row with its progress bar, and the verification spinner and code
 * input. A subclass resolves the views and passes them in one constructor call. That call hands
 * the root and the local field count to ViewDataBinding, then stores each view in a final field.
 * No binding logic lives here.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Base binding for the real-name form (auth_unauth_layout), included by the authentication
 * screen. The verification section is verifyTypeRow (tv_tip3, its heading), verifyCodeDivider
 * (tip2Tv, a divider line) and verifyCodeRow (verifycodeLL, holding the type spinner and the
 * code input).
 */
public abstract class IdentityAuthBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addressLL;
    @NonNull
    public final TextView btnGetmsg;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final LinearLayout btnPhoto1;
    @NonNull
    public final LinearLayout btnPhoto2;
    @NonNull
    public final ImageView imgBankCard;
    @NonNull
    public final LinearLayout layoutBankCard;
    @NonNull
    public final EditText etVerifyCode;
    @NonNull
    public final EditText etCardNumber;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etIdNumber;
    @NonNull
    public final ImageView imgHand;
    @NonNull
    public final ImageView imgPhoto1;
    @NonNull
    public final ImageView imgPhoto2;
    @NonNull
    public final ImageView ivArrowDown;
    @NonNull
    public final ProgressBar locationProgress;
    @NonNull
    public final Spinner spinnerVerifyType;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView verifyCodeDivider;
    @NonNull
    public final TextView verifyTypeRow;
    @NonNull
    public final LinearLayout verifyCodeRow;

    /**
     * Arguments follow the layout ids in alphabetical order (addressLL first, verifycodeLL last),
     * as IdentityAuthBinding passes them.
     */
    protected IdentityAuthBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout addressLL, TextView btnGetmsg, Button btnOk, LinearLayout btnPhoto1, LinearLayout btnPhoto2,
            ImageView imgBankCard, LinearLayout layoutBankCard, EditText etVerifyCode, EditText etCardNumber,
            EditText etPhone, EditText etName, EditText etIdNumber, ImageView imgHand, ImageView imgPhoto1,
            ImageView imgPhoto2, ImageView ivArrowDown, ProgressBar locationProgress, Spinner spinnerVerifyType,
            TextView tvAddress, TextView verifyCodeDivider, TextView verifyTypeRow, LinearLayout verifyCodeRow) {
        // Java requires the superclass call to come first; the view fields are assigned only after
        // it.
        super(bindingComponent, root, localFieldCount);
        this.addressLL = addressLL;
        this.btnGetmsg = btnGetmsg;
        this.btnOk = btnOk;
        this.btnPhoto1 = btnPhoto1;
        this.btnPhoto2 = btnPhoto2;
        this.imgBankCard = imgBankCard;
        this.layoutBankCard = layoutBankCard;
        // Five EditText parameters sit side by side (verification code, card number, phone, name
        // and ID number), so a misordered argument from the subclass compiles and stores an input
        // in the wrong field.
        this.etVerifyCode = etVerifyCode;
        this.etCardNumber = etCardNumber;
        this.etPhone = etPhone;
        this.etName = etName;
        this.etIdNumber = etIdNumber;
        this.imgHand = imgHand;
        this.imgPhoto1 = imgPhoto1;
        this.imgPhoto2 = imgPhoto2;
        this.ivArrowDown = ivArrowDown;
        this.locationProgress = locationProgress;
        this.spinnerVerifyType = spinnerVerifyType;
        this.tvAddress = tvAddress;
        // verifyCodeDivider comes before verifyTypeRow because the arguments follow the layout ids
        // (tip2Tv sorts before tv_tip3), not the field names; both are TextView, so a swap would
        // not be caught.
        this.verifyCodeDivider = verifyCodeDivider;
        this.verifyTypeRow = verifyTypeRow;
        // verifyCodeRow is the last argument, matching verifycodeLL at the end of the id order.
        this.verifyCodeRow = verifyCodeRow;
    }
}
