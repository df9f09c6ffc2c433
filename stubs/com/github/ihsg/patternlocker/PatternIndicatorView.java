// Stand-in for com.github.ihsg.patternlocker.PatternIndicatorView of PatternLocker (not served by
// any registry). Written from the app's callers only: a small 3x3 preview of a pattern.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a pattern (cells 0..8, row by row) as small dots, the hit ones filled.
 */
public class PatternIndicatorView extends View {

    /**
     * These colours are fixed in this stub; the library lets the view's XML attributes set its
     * colours. Here attrs are passed only to the View constructor.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int HIT_COLOR = Color.parseColor("#2C8BEF");
    private static final int ERROR_COLOR = Color.parseColor("#F44336");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitList = new ArrayList<>();
    private boolean error = false;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Shows hitIndexList (null clears it), in the error colour when isError is true.
     */
    public void updateState(List<Integer> hitIndexList, boolean isError) {
        hitList.clear();
        if (hitIndexList != null) {
            hitList.addAll(hitIndexList);
        }
        error = isError;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(fallback, widthMeasureSpec), resolveSize(fallback, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float areaW = getWidth() - getPaddingLeft() - getPaddingRight();
        float areaH = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(areaW, areaH);
        if (side <= 0) {
            return;
        }
        float cell = side / 3f;
        float left = getPaddingLeft() + (areaW - side) / 2f;
        float top = getPaddingTop() + (areaH - side) / 2f;
        float radius = cell * 0.25f;
        int activeColor = error ? ERROR_COLOR : HIT_COLOR;

        paint.setColor(activeColor);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i < hitList.size(); i++) {
            int a = hitList.get(i - 1);
            int b = hitList.get(i);
            if (valid(a) && valid(b)) {
                canvas.drawLine(left + cell * (a % 3) + cell / 2f, top + cell * (a / 3) + cell / 2f,
                        left + cell * (b % 3) + cell / 2f, top + cell * (b / 3) + cell / 2f, paint);
            }
        }
        for (int i = 0; i < 9; i++) {
            boolean hit = hitList.contains(i);
            paint.setColor(hit ? activeColor : NORMAL_COLOR);
            paint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + cell * (i % 3) + cell / 2f, top + cell * (i / 3) + cell / 2f, radius, paint);
        }
    }

    private static boolean valid(Integer index) {
        return index != null && index >= 0 && index < 9;
    }
}
