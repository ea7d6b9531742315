/*
 * Spinner view that draws a faint full ring and a 100-degree white arc over it. A one-second,
 * linear, endlessly repeating animator sweeps the arc's start angle from 0 to 360 and redraws on
 * each frame. startAnim and stopAnim drive the animator.
 */
package com.syrivo.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A ring with an arc that turns round it while the animation runs. */
public class LVCircularRing extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float startAngle = 0;

    public LVCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4dp, so density 2 gives 8px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        // An alpha of 100 out of 255 makes the track translucent under the opaque arc.
        ringPaint.setColor(Color.argb(100, 255, 255, 255));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.WHITE);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        // A stroke is centred on its path, so insetting by the whole width keeps the ring inside
        // the view with room to spare. An 8px stroke on a 100px view gives bounds from 8 to 92.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // Angle 0 is three o'clock, and the arc runs clockwise for 100 degrees from there.
        canvas.drawArc(bounds, startAngle, 100, false, arcPaint);
    }

    public void startAnim() {
        animator.start();
    }

    public void stopAnim() {
        // cancel leaves startAngle at its last value, so the arc stays where it stopped.
        animator.cancel();
    }
}
