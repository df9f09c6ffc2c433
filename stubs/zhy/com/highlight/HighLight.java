// Stand-in for zhy.com.highlight.HighLight (hongyang's HighLight guide library, not served by any
// registry). Written from the app's callers only: a minimal working guide overlay.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of guide steps. Each step dims the screen except around a target view and shows a
 * tip layout next to it. show() puts the overlay on the activity's decor view at the first step,
 * next() moves to the following step (or removes the overlay after the last), remove() takes it
 * away. Tapping the dimmed area outside the tip does the same as next().
 */
public class HighLight {

    /**
     * Outline of the clear area around the target.
     */
    public enum Shape {
        RECTANGLE,
        CIRCLE
    }

    /**
     * Places a step's tip. target is the highlighted view's bounds in overlay coordinates, or
     * null when the step has no target. tipParams arrive set to put the tip just below the
     * target's left edge (centred when there is no target) and may be changed freely.
     */
    public interface OnPosCallback {
        void onPos(RectF target, FrameLayout.LayoutParams tipParams);
    }

    private static final int DIM_COLOR = 0x99000000;
    private static final int PADDING_DP = 4;

    private static class Step {
        final View target;
        final int tipLayoutId;
        final OnPosCallback callback;
        final Shape shape;

        Step(View target, int tipLayoutId, OnPosCallback callback, Shape shape) {
            this.target = target;
            this.tipLayoutId = tipLayoutId;
            this.callback = callback;
            this.shape = shape == null ? Shape.RECTANGLE : shape;
        }
    }

    private final Context context;
    private final List<Step> steps = new ArrayList<>();
    private Overlay overlay;
    private int current = -1;

    public HighLight(Context context) {
        this.context = context;
    }

    /**
     * Adds a step. target may be null for a tip with no highlighted view; callback may be null
     * to keep the default place; a null shape is a rectangle.
     */
    public HighLight addHighLight(View target, int tipLayoutId, OnPosCallback callback, Shape shape) {
        steps.add(new Step(target, tipLayoutId, callback, shape));
        return this;
    }

    /**
     * Shows the first step. Does nothing without steps, while already showing, or when the
     * context is not an activity.
     */
    public void show() {
        if (isShowing() || steps.isEmpty()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current = 0;
        showStep();
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    /**
     * True when a step follows the one shown.
     */
    public boolean isNext() {
        return isShowing() && current + 1 < steps.size();
    }

    /**
     * Shows the following step, or removes the overlay after the last one.
     */
    public void next() {
        if (!isShowing()) {
            return;
        }
        if (isNext()) {
            current++;
            showStep();
        } else {
            remove();
        }
    }

    public void remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        current = -1;
    }

    private void showStep() {
        final Overlay shown = overlay;
        final Step step = steps.get(current);
        shown.removeAllViews();
        shown.hole = null;
        shown.shape = step.shape;
        final View tip = LayoutInflater.from(shown.getContext()).inflate(step.tipLayoutId, shown, false);
        // Keeps taps on the tip from reaching the overlay's own click.
        tip.setClickable(true);
        shown.addView(tip);
        // Positions are known only once both views are laid out.
        shown.post(new Runnable() {
            @Override
            public void run() {
                if (overlay != shown || steps.get(current) != step) {
                    return;
                }
                place(shown, step, tip);
            }
        });
    }

    private void place(Overlay shown, Step step, View tip) {
        RectF target = null;
        if (step.target != null && step.target.getWidth() > 0) {
            int[] targetLoc = new int[2];
            int[] overlayLoc = new int[2];
            step.target.getLocationInWindow(targetLoc);
            shown.getLocationInWindow(overlayLoc);
            float pad = PADDING_DP * shown.getResources().getDisplayMetrics().density;
            float left = targetLoc[0] - overlayLoc[0];
            float top = targetLoc[1] - overlayLoc[1];
            target = new RectF(left - pad, top - pad, left + step.target.getWidth() + pad,
                    top + step.target.getHeight() + pad);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (target != null) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = Math.max(0, (int) target.left);
            params.topMargin = Math.max(0, (int) target.bottom);
        } else {
            params.gravity = Gravity.CENTER;
        }
        if (step.callback != null) {
            step.callback.onPos(target == null ? null : new RectF(target), params);
        }
        tip.setLayoutParams(params);
        shown.hole = target;
        shown.invalidate();
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * Dimmed full-screen layer with a clear area around the target.
     */
    private static class Overlay extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        RectF hole;
        Shape shape = Shape.RECTANGLE;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(DIM_COLOR);
            paint.setStyle(Paint.Style.FILL);
            setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (hole != null) {
                if (shape == Shape.CIRCLE) {
                    float radius = Math.max(hole.width(), hole.height()) / 2f;
                    path.addCircle(hole.centerX(), hole.centerY(), radius, Path.Direction.CW);
                } else {
                    path.addRect(hole, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
