package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Discount merchant row: discount badge, merchant name and a link button.
 */
public abstract class ButtonItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView snameTv;
    @NonNull
    public final ImageView zheImg;
    @NonNull
    public final Button linkBtn;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected ButtonItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView snameTv,
            ImageView zheImg,
            Button linkBtn) {
        super(bindingComponent, root, localFieldCount);
        this.snameTv = snameTv;
        this.zheImg = zheImg;
        this.linkBtn = linkBtn;
    }
}
