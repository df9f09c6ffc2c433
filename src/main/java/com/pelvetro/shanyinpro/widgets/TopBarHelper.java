package com.pelvetro.shanyinpro.widgets;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

/**
 * Fills the title bar (layout_top_bar) included in the activity's content view. It must be built
 * after setContentView. Views missing from a screen are skipped, so the calls then do nothing.
 */
public class TopBarHelper {
    private final View backView;
    private final TextView titleView;
    private final View rightView;
    private final ImageView rightIcon;
    private final TextView rightText;

    public TopBarHelper(final Activity activity) {
        backView = activity.findViewById(R.id.left_bg);
        titleView = activity.findViewById(R.id.tv_title_name);
        rightView = activity.findViewById(R.id.right_bg);
        rightIcon = activity.findViewById(R.id.iv_right);
        rightText = activity.findViewById(R.id.tv_right);
        if (backView != null) {
            backView.setOnClickListener(v -> activity.finish());
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackVisible(boolean visible) {
        if (backView != null) {
            backView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showBackButton(boolean show) {
        setBackVisible(show);
    }

    /**
     * Shows an icon as the right button; its text is hidden.
     */
    public void setRightButton(int iconRes, View.OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setImageResource(iconRes);
            rightIcon.setVisibility(View.VISIBLE);
        }
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        showRight(listener);
    }

    /**
     * Same as setRightButton(int, OnClickListener), with colorRes as the button background.
     */
    public void setRightButton(int iconRes, int colorRes, View.OnClickListener listener) {
        setRightButton(iconRes, listener);
        if (rightView != null) {
            rightView.setBackgroundColor(ContextCompat.getColor(rightView.getContext(), colorRes));
        }
    }

    /**
     * Shows a text as the right button; its icon is hidden.
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        showRight(listener);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        setRightButton(text, listener);
    }

    private void showRight(View.OnClickListener listener) {
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(listener);
        }
    }
}
