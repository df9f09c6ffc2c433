/*
 * Holds the nine views of the trade record detail screen as public final fields, so screen code
 * reaches them directly instead of looking them up by id. A subclass maps the inflated layout into
 * an array and passes each view, already cast, to the protected constructor. The constructor
 * stores them unchanged after the base binding is set up.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base binding for the trade record detail: amount and state, the key/value list, the
 * signature block and the re-sign / bank card photo block.
 */
public abstract class SaleSlipBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final TextView tradeStateTv;
    @NonNull
    public final ListView list;
    @NonNull
    public final LinearLayout signLin;
    @NonNull
    public final ImageView signImg;
    @NonNull
    public final LinearLayout reSignAndTakePhotoLin;
    @NonNull
    public final RelativeLayout bankInfoRL;
    @NonNull
    public final ImageView bankCardImg;
    @NonNull
    public final Button reloadBtn;

    /**
     * Views arrive by position in the order the fields are declared. Two parameters of the same
     * type, such as the two image views, can be swapped without a compile error, so the caller's
     * casts must keep this order.
     */
    protected SaleSlipBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView amountTv
            , TextView tradeStateTv
            , ListView list
            , LinearLayout signLin
            , ImageView signImg
            , LinearLayout reSignAndTakePhotoLin
            , RelativeLayout bankInfoRL
            , ImageView bankCardImg
            , Button reloadBtn
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amountTv = amountTv;
        this.tradeStateTv = tradeStateTv;
        this.list = list;
        this.signLin = signLin;
        this.signImg = signImg;
        this.reSignAndTakePhotoLin = reSignAndTakePhotoLin;
        this.bankInfoRL = bankInfoRL;
        this.bankCardImg = bankCardImg;
        this.reloadBtn = reloadBtn;
    }
}
