/*
 * Holds typed, final references to three views of one inflated layout, a top bar and two text
 * views. A subclass constructor sets them once from views it has already looked up.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class RiskDetailBinding extends ViewDataBinding {
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView riskDetailTv;
    @NonNull
    public final TextView riskDetailMsgTv;

    /**
     * The parameter order matches the subclass's slots 1, 2 and 3.
     */
    protected RiskDetailBinding(DataBindingComponent component, View view, int version, View topBar, TextView riskDetailTv, TextView riskDetailMsgTv) {
        super(component, view, version);
        this.topBar = topBar;
        this.riskDetailTv = riskDetailTv;
        this.riskDetailMsgTv = riskDetailMsgTv;
    }
}
