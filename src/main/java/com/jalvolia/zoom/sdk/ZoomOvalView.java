package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

/**
 * The oval the user frames the face in. Idle it shows a plain stroke; active it spins a progress
 * arc, paused it stops the arc, hold-steady fills the ring. Colours come from
 * ZoomSDK.currentCustomization.ovalCustomization (0 = default, a resource id or a literal colour).
 */
public final class ZoomOvalView extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator spinner;
    private float sweepStart;
    private boolean active;
    private boolean steady;
    private boolean dark;

    public ZoomOvalView(Context context) {
        this(context, null);
    }

    public ZoomOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        setWillNotDraw(false);
    }

    public final boolean isActive() {
        return active;
    }

    /** Starts the spinning progress arc. */
    public final void activate() {
        active = true;
        steady = false;
        // The earlier animator is cancelled first, so repeated activate calls never leave two
        // animators writing sweepStart.
        stopSpinner();
        // One turn every 1500 ms, repeating until stopped: sweepStart runs from 0 to 360 degrees.
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1500);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepStart = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinner.start();
    }

    /** Stops the arc where it is; the oval counts as inactive again. */
    public final void pause() {
        // steady is left as it is, so a filled ring from holdSteady is still drawn after pause.
        active = false;
        stopSpinner();
        invalidate();
    }

    /** Fills the progress ring while the face is held steady. */
    public final void holdSteady() {
        // active is unchanged, but onDraw lets steady win over the spinning arc.
        steady = true;
        stopSpinner();
        invalidate();
    }

    public final void reset() {
        active = false;
        steady = false;
        stopSpinner();
        invalidate();
    }

    /** Fades the oval out, then runs onDone. */
    public final void fadeOut(Runnable onDone, boolean success) {
        // success decides whether the filled ring shows while the oval fades.
        steady = success;
        stopSpinner();
        // Nothing in this class sets alpha back to 1 after the fade.
        animate().alpha(0f).setDuration(400).start();
        // onDone releases a lock its caller may be waiting on from this thread, so it is not
        // deferred to the end of the animation.
        if (onDone != null) {
            onDone.run();
        }
    }

    /** Low-light mode: the oval is drawn dark on the bright background. */
    public final void setIsDark(boolean isDark) {
        dark = isDark;
        invalidate();
    }

    /** Computes the oval bounds from the current size and the frame size ratio. */
    public final void prepareLayout() {
        float ratio = ZoomSDK.currentCustomization.frameCustomization.sizeRatio;
        // Zero or negative ratios count as 1, and ratios above 1 are capped at 1.
        if (ratio <= 0f) {
            ratio = 1f;
        }
        // Example for a 1000x2000 view with ratio 1: width 650, height 845, left 175, top
        // (2000-845)/2.4 = 481.25. This places the oval above centre.
        float width = getWidth() * 0.65f * Math.min(ratio, 1f);
        float height = width * 1.3f;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2.4f;
        oval.set(left, top, left + width, top + height);
    }

    /** Lowest y an element may take under the oval, from the oval's width-based size. */
    public final int getAvailableWidth() {
        // The oval is empty until the first size change, so it is computed here on demand. On a
        // zero-width view it stays empty.
        if (oval.isEmpty()) {
            prepareLayout();
        }
        // Continuing the 1000x2000 example: 1326.25 + (1000-650)/4 = 1413.75, truncated to 1413.
        return (int) (oval.bottom + (getWidth() - oval.width()) / 4f);
    }

    /** Lowest y an element may take, from the view's height. */
    public final int getAvailableHeight() {
        return getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until prepareLayout has produced a non-empty oval.
        if (oval.isEmpty()) {
            return;
        }
        ZoomOvalCustomization c = ZoomSDK.currentCustomization.ovalCustomization;
        float density = getResources().getDisplayMetrics().density;
        // Widths are in dp, and values of 0 or less fall back to 2 dp. For example, 2 dp at
        // density 3 gives 6 px.
        strokePaint.setStrokeWidth((c.strokeWidth > 0 ? c.strokeWidth : 2) * density);
        // Dark mode overrides any custom stroke colour.
        strokePaint.setColor(dark ? Color.BLACK : resolve(c.strokeColor, Color.WHITE));
        canvas.drawOval(oval, strokePaint);
        if (!active && !steady) {
            return;
        }
        progressPaint.setStrokeWidth((c.progressStrokeWidth > 0 ? c.progressStrokeWidth : 4) * density);
        // A positive offset draws the ring outside the oval and a negative one inside it. Each
        // side moves by offset times density pixels.
        float inset = c.progressRadialOffset * density;
        RectF ring = new RectF(oval.left - inset, oval.top - inset, oval.right + inset, oval.bottom + inset);
        if (steady) {
            progressPaint.setColor(resolve(c.progressColor2, Color.WHITE));
            canvas.drawOval(ring, progressPaint);
        } else {
            progressPaint.setColor(resolve(c.progressColor1, Color.WHITE));
            // Canvas angles start at three o'clock, so the -90 puts sweepStart 0 at the top. The
            // arc covers a quarter turn.
            canvas.drawArc(ring, sweepStart - 90f, 90f, false, progressPaint);
        }
    }

    private int resolve(int value, int fallback) {
        // 0 always means the fallback, so a literal fully transparent colour cannot be chosen.
        if (value == 0) {
            return fallback;
        }
        // Values classifyColor cannot place also get the fallback.
        switch (ViewStyler.classifyColor(getContext(), value)) {
            case RESOURCE:
                return ContextCompat.getColor(getContext(), value);
            case LITERAL:
                return value;
            default:
                return fallback;
        }
    }

    private void stopSpinner() {
        if (spinner != null) {
            spinner.cancel();
            // Nulling makes later stops no-ops and makes activate build a fresh animator.
            spinner = null;
        }
    }
}
