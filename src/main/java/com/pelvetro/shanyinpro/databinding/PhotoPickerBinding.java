package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for the trade card photo screen: the card photo, the masked card number and
 * the submit button.
 */
public abstract class PhotoPickerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView cardImg;
    @NonNull
    public final TextView cardNumTv;
    @NonNull
    public final Button nextBtn;

    protected PhotoPickerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView cardImg, TextView cardNumTv, Button nextBtn
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardImg = cardImg;
        this.cardNumTv = cardNumTv;
        this.nextBtn = nextBtn;
    }
}
