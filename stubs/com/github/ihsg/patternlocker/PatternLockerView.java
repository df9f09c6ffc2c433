// Stand-in for com.github.ihsg.patternlocker.PatternLockerView of PatternLocker (not served by
// any registry). Written from the app's callers only: a small working 3x3 pattern view.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of cells (0..8, row by row) joined by dragging a finger over them. When the finger
 * goes up the listener gets onComplete, and the pattern stays shown (red after
 * updateStatus(true)) for a moment before it is cleared and onClear is called.
 */
public class PatternLockerView extends View {

    /**
     * The clear delay, colours and stroke widths are fixed in this stub; the library reads
     * colours, line width and freeze time from the view's XML attributes. Here attrs are passed
     * only to the View constructor, so any such attributes have no effect.
     */
    private static final long CLEAR_DELAY_MS = 1000;
    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int HIT_COLOR = Color.parseColor("#2C8BEF");
    private static final int ERROR_COLOR = Color.parseColor("#F44336");

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private float cellRadius;

    private final List<Integer> hitList = new ArrayList<>();
    private boolean error = false;
    private boolean tracking = false;
    private float fingerX;
    private float fingerY;
    private OnPatternChangeListener listener;

    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cellPaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        float density = getResources().getDisplayMetrics().density;
        cellPaint.setStrokeWidth(2 * density);
        linePaint.setStrokeWidth(3 * density);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the current pattern as wrong (true) or right (false).
     */
    public void updateStatus(boolean isError) {
        error = isError;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (240 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        int side = Math.min(width, height);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = side;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = side;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float areaW = w - getPaddingLeft() - getPaddingRight();
        float areaH = h - getPaddingTop() - getPaddingBottom();
        float side = Math.max(0, Math.min(areaW, areaH));
        float cell = side / 3f;
        float left = getPaddingLeft() + (areaW - side) / 2f;
        float top = getPaddingTop() + (areaH - side) / 2f;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3) + cell / 2f;
            centerY[i] = top + cell * (i / 3) + cell / 2f;
        }
        cellRadius = cell * 0.3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearTask);
                if (!hitList.isEmpty()) {
                    clearPattern();
                }
                tracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStart(this);
                }
                hitCell(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    hitCell(fingerX, fingerY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    break;
                }
                tracking = false;
                if (hitList.isEmpty()) {
                    clearPattern();
                } else {
                    if (listener != null) {
                        listener.onComplete(this, new ArrayList<>(hitList));
                    }
                    postDelayed(clearTask, CLEAR_DELAY_MS);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearTask);
        super.onDetachedFromWindow();
    }

    private void hitCell(float x, float y) {
        float hitRadius = cellRadius * 1.2f;
        for (int i = 0; i < 9; i++) {
            if (hitList.contains(i)) {
                continue;
            }
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                if (!hitList.isEmpty()) {
                    // A straight jump over the middle cell of a row, column or diagonal takes
                    // that cell too.
                    int last = hitList.get(hitList.size() - 1);
                    int lastRow = last / 3;
                    int lastCol = last % 3;
                    int row = i / 3;
                    int col = i % 3;
                    if ((lastRow + row) % 2 == 0 && (lastCol + col) % 2 == 0) {
                        int middle = (lastRow + row) / 2 * 3 + (lastCol + col) / 2;
                        if (middle != last && !hitList.contains(middle)) {
                            hitList.add(middle);
                        }
                    }
                }
                hitList.add(i);
                if (listener != null) {
                    listener.onChange(this, new ArrayList<>(hitList));
                }
                return;
            }
        }
    }

    private void clearPattern() {
        removeCallbacks(clearTask);
        hitList.clear();
        error = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = error ? ERROR_COLOR : HIT_COLOR;
        linePaint.setColor(activeColor);
        for (int i = 1; i < hitList.size(); i++) {
            int a = hitList.get(i - 1);
            int b = hitList.get(i);
            canvas.drawLine(centerX[a], centerY[a], centerX[b], centerY[b], linePaint);
        }
        if (tracking && !hitList.isEmpty()) {
            int last = hitList.get(hitList.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean hit = hitList.contains(i);
            cellPaint.setColor(hit ? activeColor : NORMAL_COLOR);
            cellPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX[i], centerY[i], cellRadius, cellPaint);
            if (hit) {
                cellPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX[i], centerY[i], cellRadius / 3f, cellPaint);
            }
        }
    }
}
