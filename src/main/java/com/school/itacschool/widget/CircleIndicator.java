/*
 * Draws a centred row of page dots for a ViewPager, the current page's dot filled in the primary
 * colour and larger, the rest grey. setViewPager must be called first: until a pager with an
 * adapter is set, onDraw draws nothing. The listener added to the pager redraws the view on each
 * page change. onDraw reads the page count and the current item from the pager each time, so the
 * dots follow the adapter without further calls.
 */
package com.school.itacschool.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.school.itacschool.R;

/**
 * A row of dots under a ViewPager, one per page; the dot of the page shown is filled and larger.
 */
public class CircleIndicator extends View {

    private final Paint mSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOther = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is in pixels, 5 dp times the screen density; at density 2 it is 10 px.
     */
    private final float mRadius;
    private ViewPager mViewPager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 5 * getResources().getDisplayMetrics().density;
        mSelected.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mOther.setColor(ContextCompat.getColor(context, R.color.gray_btn_bg_color));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // add, not set: the screens keep their own page listener on the same pager
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four radii of height leave room for the selected dot, whose diameter is 2.8 radii.
        int height = (int) (4 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before setViewPager or while the pager has no adapter.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        int current = mViewPager.getCurrentItem();
        float step = 4 * mRadius;
        // Centres the row: with 3 pages, a 10 px radius (a 40 px step) and a 200 px width, x is
        // 100 - 40 = 60, so the dots fall at 60, 100 and 140.
        float x = getWidth() / 2f - (count - 1) * step / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == current) {
                canvas.drawCircle(x + i * step, cy, mRadius * 1.4f, mSelected);
            } else {
                canvas.drawCircle(x + i * step, cy, mRadius, mOther);
            }
        }
    }
}
