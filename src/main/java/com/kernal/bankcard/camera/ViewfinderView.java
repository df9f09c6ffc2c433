/*
 * Draws a translucent mask with a card-shaped hole, plus one line along each edge of the hole.
 * onDraw recomputes the frame from the current view size on every pass. The four set*Line methods
 * each store one flag per edge and ask for a redraw; onDraw reads those flags to pick each line's
 * colour.
 */
package com.kernal.bankcard.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The card frame over the scan preview: a bank-card shaped box (aspect 1.585) of 80% of the view's
 * height, centred, with the area outside it darkened. Each side turns green while the recognizer
 * reports that card edge as found (ScanCamera.onPreviewFrame).
 */
public class ViewfinderView extends View {

    /**
     * Width-to-height ratio applied to the frame. If the view is too narrow for it, the frame
     * width is clipped to the view width and the box is no longer card-shaped.
     */
    private static final float CARD_ASPECT = 1.585f;
    private static final int MASK_COLOR = 0x88000000;
    private static final int FOUND_COLOR = Color.GREEN;
    private static final int NOT_FOUND_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    /**
     * Edge flags: only the value 1 draws green, and any other value, including the initial 0,
     * draws white.
     */
    private int leftLine, topLine, rightLine, bottomLine;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * postInvalidate may be called from any thread, so these setters need not run on the UI
     * thread.
     */
    public void setLeftLine(int found) {
        leftLine = found;
        postInvalidate();
    }

    public void setTopLine(int found) {
        topLine = found;
        postInvalidate();
    }

    public void setRightLine(int found) {
        rightLine = found;
        postInvalidate();
    }

    public void setBottomLine(int found) {
        bottomLine = found;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int frameHeight = (int) (height * 0.8f);
        // Example: height 720 gives frameHeight 576, and 576 * 1.585 = 912.96, cut to 912; a
        // 1080-wide view then gets a frame from (84, 72) to (996, 648), while a 400-wide view gets
        // min(400, 912) = 400.
        int frameWidth = Math.min(width, (int) (frameHeight * CARD_ASPECT));
        frame.set((width - frameWidth) / 2, (height - frameHeight) / 2,
                (width + frameWidth) / 2, (height + frameHeight) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The top and bottom strips span the full width while the side strips span only the
        // frame's height, so no pixel is painted twice and the translucent mask stays even.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);

        // The stroke grows with height, e.g. 720 / 120 = 6 px, but never drops under 2 px.
        paint.setStrokeWidth(Math.max(2, height / 120f));
        paint.setColor(leftLine == 1 ? FOUND_COLOR : NOT_FOUND_COLOR);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.bottom, paint);
        paint.setColor(topLine == 1 ? FOUND_COLOR : NOT_FOUND_COLOR);
        canvas.drawLine(frame.left, frame.top, frame.right, frame.top, paint);
        paint.setColor(rightLine == 1 ? FOUND_COLOR : NOT_FOUND_COLOR);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.bottom, paint);
        paint.setColor(bottomLine == 1 ? FOUND_COLOR : NOT_FOUND_COLOR);
        canvas.drawLine(frame.left, frame.bottom, frame.right, frame.bottom, paint);
    }
}
