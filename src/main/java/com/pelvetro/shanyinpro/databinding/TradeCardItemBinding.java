package com.pelvetro.shanyinpro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvetro.shanyinpro.entity.TradeCard;

/**
 * Payment card row. All texts come from the tradeCard variable, so there are no public views.
 */
public abstract class TradeCardItemBinding extends ViewDataBinding {

    /**
     * Bindable variable. The subclass uses id 4 (tradeCard in the mapper's BR names).
     */
    @Bindable
    protected TradeCard tradeCard;

    protected TradeCardItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Implementations observe the card, so later setIssuername / setCardNo calls also update the
     * row.
     */
    public abstract void setTradeCard(@Nullable TradeCard tradeCard);
}
