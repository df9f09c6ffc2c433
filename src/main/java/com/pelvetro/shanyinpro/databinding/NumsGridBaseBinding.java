package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Base binding for the credit card cash-out keypad: the amount text and the number grid.
 */
public abstract class NumsGridBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final GridView gridView;
    @NonNull
    public final TextView titleText;

    protected NumsGridBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , GridView gridView, TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.titleText = titleText;
    }
}
