/*
 * Keeps the app's ImageIndicatorView and an intro image of one layout as final fields, assigned
 * once through the protected constructor after ViewDataBinding receives the component, root and
 * field count.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.pelvetro.shanyinpro.widgets.ImageIndicatorView;

public abstract class AbstractGuideIndicateBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageIndicatorView indicatorView;
    @NonNull
    public final ImageView guideIntroImg;

    /**
     * Takes the indicator first and the image second, the reverse of the order in
     * AbstractGuideBinding.
     */
    protected AbstractGuideIndicateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageIndicatorView indicatorView, ImageView guideIntroImg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.indicatorView = indicatorView;
        this.guideIntroImg = guideIntroImg;
    }
}
