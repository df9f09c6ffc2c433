package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base binding for the home ad banner (home_ad_layout), included by fragment_mainview. No view
 * is used through it: AdvertiesmentHelper works on the included root (R.id.layout_ad).
 */
public abstract class AdBannerBinding extends ViewDataBinding {
    /**
     * Holds no views; only the root is bound.
     */
    protected AdBannerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
