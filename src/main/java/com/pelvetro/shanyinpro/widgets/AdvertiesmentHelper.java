package com.pelvetro.shanyinpro.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.AdvertisementAdapter;
import com.pelvetro.shanyinpro.entity.ADEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner: shows the ads in a ViewPager inside the given container (the first ViewPager
 * found in it, or one added to it) and turns the page every few seconds. Dragging pauses the
 * turning until the page settles; leaving the window stops it.
 * <p>
 * A helper built again for the same container takes the pager over; the older one then stops.
 */
public class AdvertiesmentHelper {
    private static final String INDICATOR_TAG = "ad_indicator";
    private static final int DOT_COLOR_SELECTED = Color.WHITE;
    private static final int DOT_COLOR_NORMAL = 0x80FFFFFF;

    private final Activity activity;
    private final boolean showIndicator;
    private final long intervalMillis;
    private final List<ADEntity> ads = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = this::turnPage;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ViewPager.OnPageChangeListener pageListener;
    private View.OnAttachStateChangeListener attachListener;

    /**
     * @param adContainer     view holding the banner; null makes every call do nothing
     * @param showIndicator   whether to show a row of dots over the banner
     * @param intervalSeconds seconds each ad stays before the next one; 0 or less never turns
     */
    public AdvertiesmentHelper(Activity activity, View adContainer, boolean showIndicator, int intervalSeconds) {
        this.activity = activity;
        this.showIndicator = showIndicator;
        this.intervalMillis = intervalSeconds * 1000L;
        if (adContainer != null) {
            setupPager(adContainer);
        }
    }

    /**
     * Shows the given ads (copied) from the first one and starts turning. An empty or null list
     * leaves the banner as it is.
     */
    public void setAds(List<ADEntity> list) {
        if (viewPager == null || list == null || list.isEmpty()) {
            return;
        }
        ads.clear();
        ads.addAll(list);
        // Keeping every page alive means the adapter never has to drop one.
        viewPager.setOffscreenPageLimit(Math.max(1, ads.size()));
        viewPager.setAdapter(new AdvertisementAdapter(activity, new ArrayList<>(ads)));
        buildDots();
        updateDots(0);
        resume();
    }

    /**
     * Restarts the page timer, e.g. when the screen comes back.
     */
    public void resume() {
        handler.removeCallbacks(turnPage);
        if (isActive() && ads.size() > 1 && intervalMillis > 0) {
            handler.postDelayed(turnPage, intervalMillis);
        }
    }

    private void stop() {
        handler.removeCallbacks(turnPage);
    }

    private void release() {
        stop();
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.removeOnAttachStateChangeListener(attachListener);
    }

    private void turnPage() {
        if (!isActive() || viewPager.getAdapter() == null || ads.size() < 2) {
            return;
        }
        int next = (viewPager.getCurrentItem() + 1) % ads.size();
        viewPager.setCurrentItem(next, next != 0);
        handler.postDelayed(turnPage, intervalMillis);
    }

    /** True while this helper owns the pager. */
    private boolean isActive() {
        return viewPager != null && viewPager.getTag(R.id.layout_ad) == this;
    }

    private void setupPager(View container) {
        viewPager = findPager(container);
        if (viewPager == null) {
            if (!(container instanceof ViewGroup)) {
                return;
            }
            viewPager = new ViewPager(activity);
            ((ViewGroup) container).addView(viewPager, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Object previous = viewPager.getTag(R.id.layout_ad);
        if (previous instanceof AdvertiesmentHelper) {
            ((AdvertiesmentHelper) previous).release();
        }
        viewPager.setTag(R.id.layout_ad, this);
        if (showIndicator) {
            setupIndicator(container);
        }

        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (isActive()) {
                    updateDots(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (!isActive()) {
                    return;
                }
                // A finger on the banner holds it; the timer starts over once it settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stop();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    resume();
                }
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                resume();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stop();
            }
        };
        viewPager.addOnAttachStateChangeListener(attachListener);
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /**
     * Uses the dot row of the layout (ad_indicator) or of an earlier helper, or adds one at the
     * bottom of the container.
     */
    private void setupIndicator(View container) {
        View existing = container.findViewById(R.id.ad_indicator);
        if (!(existing instanceof LinearLayout)) {
            existing = container.findViewWithTag(INDICATOR_TAG);
        }
        if (existing instanceof LinearLayout) {
            indicatorLayout = (LinearLayout) existing;
            return;
        }
        if (!(container instanceof ViewGroup) || container == viewPager) {
            return;
        }
        indicatorLayout = new LinearLayout(activity);
        indicatorLayout.setTag(INDICATOR_TAG);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams params;
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(wrap, wrap,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            frameParams.bottomMargin = dp(8);
            params = frameParams;
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(wrap, wrap);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeParams.bottomMargin = dp(8);
            params = relativeParams;
        } else {
            // Other containers stack the dots below the pager.
            indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap);
        }
        ((ViewGroup) container).addView(indicatorLayout, params);
    }

    private void buildDots() {
        if (indicatorLayout == null) {
            return;
        }
        indicatorLayout.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < ads.size(); i++) {
            View dot = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        // One ad needs no dots.
        indicatorLayout.setVisibility(ads.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void updateDots(int position) {
        if (indicatorLayout == null) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? DOT_COLOR_SELECTED : DOT_COLOR_NORMAL);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
