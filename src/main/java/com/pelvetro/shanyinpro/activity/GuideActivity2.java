/*
 * Presents the first-launch guide as a ViewPager of three full-screen images built in initPages.
 * Page selection is recorded in currentPage, and on the final page an intro image fades in. The
 * OnGuideImgClick view handler reaches finishGuide, which stores first_time_open as false, starts
 * the home or login screen and closes this activity.
 */
package com.pelvetro.shanyinpro.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.AbstractGuideBinding;
import com.pelvetro.shanyinpro.adapter.GuideViewPageAdapter;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity2 extends BaseActivity {
    private AbstractGuideBinding binding;
    private List<View> views = new ArrayList<>();
    private GuideViewPageAdapter pagerAdapter;
    /**
     * Stays -1 until onPageSelected first runs.
     */
    private int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide2);
        initPages();
        ScreenUtils.init(this);
    }


    public void OnGuideImgClick(View v) {
        finishGuide();
    }

    private void initPages() {
        Integer[] pics = {R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3};
        ImageView mImageView;
        // Each image fills the pager and is stretched with FIT_XY, so the page art is scaled to
        // the pager size without keeping its aspect ratio.
        for (Integer pic : pics) {
            mImageView = new ImageView(this);
            mImageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mImageView.setImageResource(pic);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(mImageView);
        }

        // The cast holds because views is created as an ArrayList in its field initialiser.
        pagerAdapter = new GuideViewPageAdapter((ArrayList<View>) views);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Comparing with pics.length - 1 ties the fade-in to the last image. With three
                // pictures, position 2 shows the intro image and positions 0 or 1 hide it.
                if (position == pics.length - 1) {
                    // A 500 ms alpha animation from 0 to 1 fades the image in as it is made
                    // visible.
                    AnimationSet animationSet = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(500);
                    animationSet.addAnimation(alphaAnimation);
                    binding.guideIntroImg.startAnimation(animationSet);
                    binding.guideIntroImg.setVisibility(View.VISIBLE);
                } else {
                    binding.guideIntroImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void finishGuide(){
        // The preference is written before navigation, so it is stored even though this activity
        // finishes right after.
        PrefsUtils.putValue(this, "first_time_open", false);
        LoginHelper.startHomeOrLogin(GuideActivity2.this);
        finish();
    }

}
