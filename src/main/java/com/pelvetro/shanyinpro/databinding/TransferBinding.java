/*
 * Holds typed, final references to thirteen views of one inflated layout: edit fields, text views,
 * a radio group with two radio buttons, a button, a LinearLayout, a top bar and a
 * BounceScrollView. A subclass looks each view up once and passes it to the constructor, which
 * stores it unchanged, so callers use these fields instead of searching the view tree.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvetro.shanyinpro.widgets.BounceScrollView;

public abstract class TransferBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout selectBankBtn;
    /**
     * Declared as the project's BounceScrollView, so the subclass cast succeeds only if the layout
     * uses that class under the matching id.
     */
    @NonNull
    public final BounceScrollView contentScroll;
    @NonNull
    public final RadioButton normalTransRadio;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final RadioGroup transferTypeGroup;
    @NonNull
    public final RadioButton realtimeTransRadio;
    /**
     * Declared as a TextView, although the subclass fills it from the view with id
     * receivingBankEdt.
     */
    @NonNull
    public final TextView receivingBankTv;
    @NonNull
    public final EditText receivingCardNumEdt;
    @NonNull
    public final EditText receivingRealNameEdt;
    @NonNull
    public final View topBar;
    @NonNull
    public final EditText transAmountEdt;
    @NonNull
    public final TextView transTipTv;
    @NonNull
    public final TextView txtKey1;

    /**
     * The thirteen view arguments are filled by position from the subclass's bindings array.
     */
    protected TransferBinding(DataBindingComponent component, View view, int version, LinearLayout selectBankBtn, BounceScrollView contentScroll, RadioButton normalTransRadio, Button okBtn, RadioGroup transferTypeGroup, RadioButton realtimeTransRadio, TextView receivingBankTv, EditText receivingCardNumEdt, EditText receivingRealNameEdt, View topBar, EditText transAmountEdt, TextView transTipTv, TextView txtKey1) {
        super(component, view, version);
        this.selectBankBtn = selectBankBtn;
        this.contentScroll = contentScroll;
        this.normalTransRadio = normalTransRadio;
        this.okBtn = okBtn;
        this.transferTypeGroup = transferTypeGroup;
        this.realtimeTransRadio = realtimeTransRadio;
        this.receivingBankTv = receivingBankTv;
        this.receivingCardNumEdt = receivingCardNumEdt;
        this.receivingRealNameEdt = receivingRealNameEdt;
        this.topBar = topBar;
        this.transAmountEdt = transAmountEdt;
        this.transTipTv = transTipTv;
        this.txtKey1 = txtKey1;
    }
}
