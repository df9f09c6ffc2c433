// Stands in for com.yanzhenjie:loading (the spinner that recyclerview-swipe's load-more footer
// shows), which no package registry serves. A plain view that keeps the colours it is given.
package com.yanzhenjie.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private final int[] circleColors = new int[3];

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours of the three circles of the spinner. */
    public void setCircleColors(int color1, int color2, int color3) {
        circleColors[0] = color1;
        circleColors[1] = color2;
        circleColors[2] = color3;
        invalidate();
    }
}
