package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.entity.TradeCard;
import com.pelvetro.shanyinpro.utils.InputUtils;

/**
 * Binding for list_item_cardlist: slot 1 shows the issuer name, slot 2 the masked card number.
 * The card is observed as local field 0.
 */
public class TradeCardItemBindingImpl extends TradeCardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * No view has an id; slots 1 and 2 are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = null;

    /**
     * Dirty bits: 0x1 card replaced or all its properties changed, 0x2 issuername, 0x4 cardNo,
     * 0x8 full rebind.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView issuerNameText;
    @NonNull
    private final TextView cardNoText;

    public TradeCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private TradeCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the observed TradeCard.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.issuerNameText = (TextView) bindings[1];
        this.issuerNameText.setTag(null);
        this.cardNoText = (TextView) bindings[2];
        this.cardNoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is tradeCard in the mapper's BR names.
        if (4 == variableId) {
            setTradeCard((TradeCard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTradeCard(@Nullable TradeCard tradeCard) {
        // Listens to the card's notifyPropertyChanged calls; the old card is unregistered.
        updateRegistration(0, tradeCard);
        this.tradeCard = tradeCard;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeTradeCard(fieldId);
        }
        return false;
    }

    /**
     * TradeCard notifies 2 (issuername) and 5 (cardNo); 0 means every property changed.
     */
    private boolean onChangeTradeCard(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TradeCard tradeCard = this.tradeCard;
        String issuername = null;
        String cardNo = null;
        String maskedCardNo = null;

        if ((dirtyFlags & 0xbL) != 0) {
            if (tradeCard != null) {
                issuername = tradeCard.getIssuername();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (tradeCard != null) {
                cardNo = tradeCard.getCardNo();
            }
            // maskMiddle turns null into "" and keeps numbers shorter than 10 digits whole.
            maskedCardNo = InputUtils.maskMiddle(cardNo);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.issuerNameText, issuername);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.cardNoText, maskedCardNo);
        }
    }
}
