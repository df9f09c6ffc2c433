package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for a recharge amount cell (gridview_item_phone_recharge_price). The root is
 * exposed as rootLayout so the adapter can size the cell.
 */
public abstract class PriceBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView priceText;

    /**
     * Views in slot order, the root (slot 0) first, as PriceBindingImpl passes them.
     */
    protected PriceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout rootLayout, TextView priceText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.priceText = priceText;
    }
}
