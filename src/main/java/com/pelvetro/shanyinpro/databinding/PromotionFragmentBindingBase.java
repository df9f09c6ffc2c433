/*
 * Holds the views of the promotion screen as final public fields and the current click handler as
 * a bindable property. The subclass supplies the views from its mapped slots and implements
 * setClickHandler to store the handler and schedule a rebind.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.shanyinpro.activity.mainfragment.PromotionFragment;

/**
 * Base class for PromotionFragmentBinding.
 */
public abstract class PromotionFragmentBindingBase extends android.databinding.ViewDataBinding {
    @NonNull
    public final TextView tv1;
    @NonNull
    public final android.widget.LinearLayout bandPosTipLayout;
    @NonNull
    public final View barView;
    @NonNull
    public final TextView incomeText;
    @NonNull
    public final View line1;
    @NonNull
    public final RecyclerView myRecyclerView;
    @NonNull
    public final TextView preTimeText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView promotionTips;
    @NonNull
    public final in.srain.cube.views.ptr.PtrClassicFrameLayout storeHousePtrFrame;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final android.widget.RelativeLayout midLayout;
    @Bindable
    protected PromotionFragment.PromotionClickHandler clickHandler;

    /**
     * Several parameters keep the layout id spellings and map to fields with other names: TV1 to
     * tv1, bandPosTipLL to bandPosTipLayout, incomeTv to incomeText, preTime to preTimeText,
     * promotionGiftFailureRemark to secondaryText and title1 to titleText.
     */
    protected PromotionFragmentBindingBase(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
            , TextView TV1
            , android.widget.LinearLayout bandPosTipLL
            , View barView
            , TextView incomeTv
            , View line1
            , RecyclerView myRecyclerView
            , TextView preTime
            , TextView promotionGiftFailureRemark
            , TextView promotionTips
            , in.srain.cube.views.ptr.PtrClassicFrameLayout storeHousePtrFrame
            , android.widget.RelativeLayout topLayout
            , TextView title1
            , android.widget.RelativeLayout midLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tv1 = TV1;
        this.bandPosTipLayout = bandPosTipLL;
        this.barView = barView;
        this.incomeText = incomeTv;
        this.line1 = line1;
        this.myRecyclerView = myRecyclerView;
        this.preTimeText = preTime;
        this.secondaryText = promotionGiftFailureRemark;
        this.promotionTips = promotionTips;
        this.storeHousePtrFrame = storeHousePtrFrame;
        this.topLayout = topLayout;
        this.titleText = title1;
        this.midLayout = midLayout;
    }

    /**
     * The subclass stores the handler, marks it dirty and requests a rebind; the listeners change
     * only on the next executeBindings.
     */
    public abstract void setClickHandler(@Nullable PromotionFragment.PromotionClickHandler clickHandler);
}
