package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Notice dialog: scrolling content and an OK button. The ScrollView sits in the LinearLayout root.
 */
public abstract class TitleScrollViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final ScrollView scrollView;

    /**
     * Views are passed by position; the subclass casts its slots in this order.
     */
    protected TitleScrollViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView contentTv,
            Button okBtn,
            ScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.contentTv = contentTv;
        this.okBtn = okBtn;
        this.scrollView = scrollView;
    }
}
