/*
 * A FrameLayout that stacks a ViewPager filling it under a row of dots centred 24 dp above the
 * bottom. setupLayoutByDrawable fills the shared pages list, and show builds one dot per page,
 * attaches a new adapter over that list and selects page 0. Every selection, whether from a swipe
 * or from show, goes through onItemSelected, which recolours the dots, hides them on the trailing
 * blank page or when the style is 0, and notifies the listener. Call show again after changing the
 * pages so that the dots and adapter match the list.
 */
package com.pelvetro.shanyinpro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of full-size images with a row of dots at the bottom. After the last image comes one
 * empty page, so swiping past the last image reports position == itemCount to the listener.
 * <p>
 * Use: setupLayoutByDrawable, optionally setIndicateStyle and setOnItemChangeListener, then show.
 */
public class ImageIndicatorView extends FrameLayout {

    /** Indicator styles: 0 hides the dots, any other value shows them (the default). */
    private static final int STYLE_NONE = 0;

    private static final int DOT_COLOR_SELECTED = Color.WHITE;
    private static final int DOT_COLOR_NORMAL = 0x80FFFFFF;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<View> pages = new ArrayList<>();
    /**
     * Any value other than STYLE_NONE shows the dots.
     */
    private int indicateStyle = 1;
    private OnItemChangeListener onItemChangeListener;

    public ImageIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(24);
        addView(indicatorLayout, indicatorParams);

        // Registered once here, so the pager keeps reporting selections when show swaps in a new
        // adapter.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onItemSelected(position);
            }
        });
    }

    /**
     * One page per drawable resource, in order.
     */
    public void setupLayoutByDrawable(Integer[] drawableResIds) {
        pages.clear();
        for (Integer resId : drawableResIds) {
            ImageView imageView = new ImageView(getContext());
            // FIT_XY stretches each image to fill its page, without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(resId);
            pages.add(imageView);
        }
    }

    public void setIndicateStyle(int style) {
        this.indicateStyle = style;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
    }

    /**
     * Builds the pager and dots and shows the first page; the listener hears about it too.
     */
    public void show() {
        // Clearing first means repeated calls to show do not add extra dots.
        indicatorLayout.removeAllViews();
        int size = dp(8);
        int margin = dp(4);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
        }
        viewPager.setAdapter(new PagesAdapter());
        viewPager.setCurrentItem(0, false);
        // Called directly so that the dots and the listener reflect page 0 at once, without
        // waiting for the pager to report it.
        onItemSelected(0);
    }

    private void onItemSelected(int position) {
        int count = pages.size();
        // No dots on the empty page after the last image.
        boolean showDots = indicateStyle != STYLE_NONE && position < count;
        indicatorLayout.setVisibility(showDots ? VISIBLE : GONE);
        // The number of dots equals the number of pages, so on the blank page no dot matches the
        // position and all are drawn unselected.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? DOT_COLOR_SELECTED : DOT_COLOR_NORMAL);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
        if (onItemChangeListener != null) {
            onItemChangeListener.onItemChanged(position, count);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnItemChangeListener {
        /**
         * currentPosition counts from 0; currentPosition == itemCount means the user swiped past
         * the last image.
         */
        void onItemChanged(int currentPosition, int itemCount);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The extra item is the empty page after the last image.
            return pages.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Image pages are the same View objects each time, so destroyItem must detach them
            // before they can be added again. The blank page is created new on each call.
            View page = position < pages.size() ? pages.get(position) : new View(getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
