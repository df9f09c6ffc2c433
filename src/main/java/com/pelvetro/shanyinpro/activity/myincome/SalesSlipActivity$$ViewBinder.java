/*
 * Wires SalesSlipActivity's views from a layout source into the activity's fields, and clears them
 * again. bind looks up each view by resource id through the Finder, casts it to the field's
 * declared type and stores it on the target. Two of those views, the save text and the back image,
 * also get a debouncing click listener that forwards to target.onClick. unbind sets all 29 fields
 * back to null. Fields must not be used before bind runs; SalesSlipActivity calls
 * ButterKnife.bind(this) right after setContentView for that reason.
 */
package com.pelvetro.shanyinpro.activity.myincome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvetro.shanyinpro.R;

public class SalesSlipActivity$$ViewBinder<T extends SalesSlipActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is not found under source, and the quoted description
     * goes into that error. A layout missing any of these ids therefore fails the whole bind
     * instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The save text is kept in view so that one reference both fills the field and receives
        // the click listener. Its description names both the field and the onClick method, so a
        // missing id points at both uses.
        view = finder.findRequiredView(source, R.id.saleslipSaveTv, "field 'saleslipSaveTv' and method 'onClick'");
        target.saleslipSaveTv = finder.castView(view, R.id.saleslipSaveTv, "field 'saleslipSaveTv'");
        // DebouncingOnClickListener drops repeated clicks that come in close succession, so a
        // quick double tap on save does not start two permission requests and two image saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // Both clickable views forward to the same onClick, which tells them apart by view
                // id.
                target.onClick(v);
            }
        });
        // Views without a listener are found and cast in one expression. castView checks the view
        // against the field type, so changing a view's class in the layout fails here with the
        // field named, rather than later at first use.
        target.leftBg = finder.castView(finder.findRequiredView(source, R.id.left_bg, "field 'leftBg'"), R.id.left_bg, "field 'leftBg'");
        target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'"), R.id.tv_title_name, "field 'tvTitleName'");
        target.rlTitleBar = finder.castView(finder.findRequiredView(source, R.id.rl_title_bar, "field 'rlTitleBar'"), R.id.rl_title_bar, "field 'rlTitleBar'");
        target.merchantNameTv = finder.castView(finder.findRequiredView(source, R.id.merchantNameTv, "field 'merchantNameTv'"), R.id.merchantNameTv, "field 'merchantNameTv'");
        target.RelativeLayoutUp = finder.castView(finder.findRequiredView(source, R.id.RelativeLayout_up, "field 'RelativeLayoutUp'"), R.id.RelativeLayout_up, "field 'RelativeLayoutUp'");
        target.merchantIdTv = finder.castView(finder.findRequiredView(source, R.id.merchantIdTv, "field 'merchantIdTv'"), R.id.merchantIdTv, "field 'merchantIdTv'");
        target.posIdTv = finder.castView(finder.findRequiredView(source, R.id.posIdTv, "field 'posIdTv'"), R.id.posIdTv, "field 'posIdTv'");
        target.operatorTv = finder.castView(finder.findRequiredView(source, R.id.operatorTv, "field 'operatorTv'"), R.id.operatorTv, "field 'operatorTv'");
        target.cardIdTv = finder.castView(finder.findRequiredView(source, R.id.cardIdTv, "field 'cardIdTv'"), R.id.cardIdTv, "field 'cardIdTv'");
        target.issuingBankTv = finder.castView(finder.findRequiredView(source, R.id.issuingBankTv, "field 'issuingBankTv'"), R.id.issuingBankTv, "field 'issuingBankTv'");
        target.acquiringBankTv = finder.castView(finder.findRequiredView(source, R.id.acquiringBankTv, "field 'acquiringBankTv'"), R.id.acquiringBankTv, "field 'acquiringBankTv'");
        target.tradeTypeTv = finder.castView(finder.findRequiredView(source, R.id.tradeTypeTv, "field 'tradeTypeTv'"), R.id.tradeTypeTv, "field 'tradeTypeTv'");
        target.tradeFlowIdTv = finder.castView(finder.findRequiredView(source, R.id.tradeFlowIdTv, "field 'tradeFlowIdTv'"), R.id.tradeFlowIdTv, "field 'tradeFlowIdTv'");
        target.lotIdTv = finder.castView(finder.findRequiredView(source, R.id.lotIdTv, "field 'lotIdTv'"), R.id.lotIdTv, "field 'lotIdTv'");
        target.searchIdTv = finder.castView(finder.findRequiredView(source, R.id.searchIdTv, "field 'searchIdTv'"), R.id.searchIdTv, "field 'searchIdTv'");
        target.accreditIdTv = finder.castView(finder.findRequiredView(source, R.id.accreditIdTv, "field 'accreditIdTv'"), R.id.accreditIdTv, "field 'accreditIdTv'");
        target.treadDataTv = finder.castView(finder.findRequiredView(source, R.id.treadDataTv, "field 'treadDataTv'"), R.id.treadDataTv, "field 'treadDataTv'");
        target.treadAmounTv = finder.castView(finder.findRequiredView(source, R.id.treadAmounTv, "field 'treadAmounTv'"), R.id.treadAmounTv, "field 'treadAmounTv'");
        target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
        target.signImg = finder.castView(finder.findRequiredView(source, R.id.signImg, "field 'signImg'"), R.id.signImg, "field 'signImg'");
        target.linearLayout3 = finder.castView(finder.findRequiredView(source, R.id.linearLayout3, "field 'linearLayout3'"), R.id.linearLayout3, "field 'linearLayout3'");
        target.relativeLayout2 = finder.castView(finder.findRequiredView(source, R.id.relativeLayout2, "field 'relativeLayout2'"), R.id.relativeLayout2, "field 'relativeLayout2'");
        target.rightBg = finder.castView(finder.findRequiredView(source, R.id.right_bg, "field 'rightBg'"), R.id.right_bg, "field 'rightBg'");
        target.linearLayout2 = finder.castView(finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'"), R.id.linearLayout2, "field 'linearLayout2'");
        target.scrollView1 = finder.castView(finder.findRequiredView(source, R.id.scrollView1, "field 'scrollView1'"), R.id.scrollView1, "field 'scrollView1'");
        target.relativeLayout1 = finder.castView(finder.findRequiredView(source, R.id.relativeLayout1, "field 'relativeLayout1'"), R.id.relativeLayout1, "field 'relativeLayout1'");
        target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
        // The back arrow uses the id img_sall_back while the field is img_back; the id, not the
        // field name, has to match the layout.
        view = finder.findRequiredView(source, R.id.img_sall_back, "field 'img_back' and method 'onClick'");
        target.img_back = finder.castView(view, R.id.img_sall_back, "field 'img_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls every field that bind set, so the target no longer holds its views. The listeners set
     * in bind stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.saleslipSaveTv = null;
        target.leftBg = null;
        target.tvTitleName = null;
        target.rlTitleBar = null;
        target.merchantNameTv = null;
        target.RelativeLayoutUp = null;
        target.merchantIdTv = null;
        target.posIdTv = null;
        target.operatorTv = null;
        target.cardIdTv = null;
        target.issuingBankTv = null;
        target.acquiringBankTv = null;
        target.tradeTypeTv = null;
        target.tradeFlowIdTv = null;
        target.lotIdTv = null;
        target.searchIdTv = null;
        target.accreditIdTv = null;
        target.treadDataTv = null;
        target.treadAmounTv = null;
        target.tv1 = null;
        target.signImg = null;
        target.linearLayout3 = null;
        target.relativeLayout2 = null;
        target.rightBg = null;
        target.linearLayout2 = null;
        target.scrollView1 = null;
        target.relativeLayout1 = null;
        target.linearLayout1 = null;
        target.img_back = null;
    }
}
