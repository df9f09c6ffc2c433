package com.pelvetro.shanyinpro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content can be pulled past the top or bottom edge and springs back when
 * released. Once a pull has started, the rest of that gesture only moves the content.
 */
public class BounceScrollView extends ScrollView {
    /** Finger distance is divided by this to give the resistance of the pull. */
    private static final float PULL_RESISTANCE = 2f;
    private static final long BACK_DURATION = 250;

    private float lastY;
    private boolean pulling;
    /** Sign of the translation allowed for the current pull: 1 from the top, -1 from the bottom. */
    private float pullSign;

    public BounceScrollView(Context context) {
        super(context);
        init();
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The bounce replaces the edge glow.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View inner = getChildCount() > 0 ? getChildAt(0) : null;
        if (inner == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (!pulling && ((dy > 0 && isAtTop()) || (dy < 0 && isAtBottom(inner)))) {
                    pulling = true;
                    pullSign = Math.signum(dy);
                    inner.animate().cancel();
                }
                if (pulling) {
                    float current = inner.getTranslationY();
                    float next = current + dy / PULL_RESISTANCE;
                    // Moving back past the rest position stops at it.
                    if (next * pullSign < 0) {
                        next = 0;
                    }
                    inner.setTranslationY(next);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    inner.animate().translationY(0).setDuration(BACK_DURATION).start();
                    // Lets the ScrollView end a drag it may have begun before the pull.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() <= 0;
    }

    private boolean isAtBottom(View inner) {
        return getScrollY() >= inner.getHeight() - getHeight();
    }
}
