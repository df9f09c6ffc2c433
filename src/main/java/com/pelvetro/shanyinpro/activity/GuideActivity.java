/*
 * Runs a first-launch guide built on ImageIndicatorView. initPages loads three drawable pages and
 * shows them, and the listener set in initIndicator reacts to each page change. On the last page
 * an intro image fades in. When the indicator reports a position equal to the item count, the
 * guide hands off to the home or login screen through finishGuide and closes. Back only closes the
 * activity and starts no next screen.
 */
package com.pelvetro.shanyinpro.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.AbstractGuideIndicateBinding;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.widgets.ImageIndicatorView;

public class GuideActivity extends BaseActivity {

    private AbstractGuideIndicateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_guide);
        initIndicator();
        initPages();
    }

    public void initIndicator() {
        binding.indicatorView.setOnItemChangeListener(new ImageIndicatorView.OnItemChangeListener() {
            @Override
            public void onItemChanged(int currentPosition, int itemCount) {
                // With three pages, position 2 (itemCount - 1) fades the intro image in and
                // position 3 (equal to itemCount) ends the guide. Any other position hides the
                // image.
                if (currentPosition == itemCount) {
                    binding.guideIntroImg.setVisibility(View.GONE);
                    finishGuide();
                    finish();
                } else if (currentPosition == itemCount - 1) {
                    // Alpha runs from 0 to 1 over 500 ms, so the intro image fades in instead of
                    // appearing at once.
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
        });
    }

    public void OnGuideImgClick(View v) {
        PrefsUtils.putValue(this, "first_time_open", false);
        finishGuide();
    }


    public void initPages() {
        Integer[] integers = new Integer[]{R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3};
        binding.indicatorView.setupLayoutByDrawable(integers);
        binding.indicatorView.setIndicateStyle(1);
        binding.indicatorView.show();
    }

    public void finishGuide() {
        LoginHelper.startHomeOrLogin(GuideActivity.this);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without going through finishGuide, so no home or login screen is started
        // from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
