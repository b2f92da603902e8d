/*
 * Draws five balls in a row, sized to fit the view. While started, the two end balls swing
 * outwards in turn. start() sets the flag, and each onDraw advances a sine phase and schedules the
 * next frame. stop() clears the flag and resets the phase, so the balls come to rest in line.
 */
package com.school.itacschool.widget.newton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Busy sign: five balls in a row; while started the two end balls swing out in turn, like a
 * Newton's cradle.
 */
public class NewtonCradleLoading extends View {

    private static final int BALLS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mStarted;
    private double mPhase;

    public NewtonCradleLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void start() {
        mStarted = true;
        invalidate();
    }

    public void stop() {
        mStarted = false;
        mPhase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each ball takes 2 radii and 4 more are spare, so for a width of 280 and a height of 100
        // the radius is min(50, 20) = 20, and the 200 px row starts at 140 - 100 = 40.
        float radius = Math.min(getHeight() / 2f, getWidth() / (2f * BALLS + 4));
        float left = getWidth() / 2f - BALLS * radius;
        float cy = getHeight() / 2f;
        double swing = Math.sin(mPhase) * 2 * radius;
        for (int i = 0; i < BALLS; i++) {
            float cx = left + (2 * i + 1) * radius;
            // A negative swing moves only the left ball leftwards and a positive one only the
            // right ball rightwards, each by up to 2 radii.
            if (i == 0 && swing < 0) {
                cx += swing;
            } else if (i == BALLS - 1 && swing > 0) {
                cx += swing;
            }
            canvas.drawCircle(cx, cy, radius * 0.9f, mPaint);
        }
        if (mStarted) {
            mPhase += 0.15;
            postInvalidateOnAnimation();
        }
    }
}
