/*
 * Keeps a ViewPager and an intro image of one layout as final fields, set once through the
 * protected constructor that a subclass calls after finding both views.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractGuideBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView guideIntroImg;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The image comes before the pager here, so a subclass must cast and pass its slots in that
     * order.
     */
    protected AbstractGuideBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView guideIntroImg, ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.guideIntroImg = guideIntroImg;
        this.viewPager = viewPager;
    }
}
