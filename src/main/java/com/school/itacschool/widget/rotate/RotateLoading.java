/*
 * Draws two 100-degree arcs, half a turn apart, inside the view, advancing them 8 degrees per
 * frame while started. start() and stop() set or clear the flag and ask for a redraw. When
 * stopped, onDraw returns before drawing, which leaves the view blank. isStart() reports the flag
 * to callers that follow a loading state.
 */
package com.school.itacschool.widget.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.school.itacschool.R;

/**
 * Busy sign: two arcs turning round a circle. Draws and spins only between start() and stop().
 */
public class RotateLoading extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mStarted;
    private float mAngle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void start() {
        mStarted = true;
        invalidate();
    }

    public void stop() {
        mStarted = false;
        invalidate();
    }

    public boolean isStart() {
        return mStarted;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarted) {
            return;
        }
        // The oval is inset by the stroke width so that the thick, round-capped stroke, centred on
        // the oval's edge, is not clipped at the view's bounds.
        float inset = mPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, mAngle, 100, false, mPaint);
        canvas.drawArc(mOval, mAngle + 180, 100, false, mPaint);
        // The modulo keeps the angle in the range 0 to 360: 356 + 8 gives 4.
        mAngle = (mAngle + 8) % 360;
        // Next frame only while started: stop() ends the spinning.
        postInvalidateOnAnimation();
    }
}
