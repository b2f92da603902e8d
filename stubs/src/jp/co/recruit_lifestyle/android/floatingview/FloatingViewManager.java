/*
 * Stand-in for FloatingViewManager of the recruit-lifestyle FloatingView library, which no registry
 * serves. Does what ChatHeadService asks of it: puts a view on the window manager as an application
 * overlay at a given place, lets the user drag it, shows a trash icon near the bottom of the screen
 * while dragging, and when the view is dropped on that icon removes both and tells the listener.
 * A tap (press and release without moving) still reaches the view's own OnClickListener.
 */
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatingViewManager {

    /** Options.shape value for a round view. */
    public static final float SHAPE_CIRCLE = 1.0f;

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private int fixedTrashIconId;
    private int actionTrashIconId;
    private View floatingView;
    private WindowManager.LayoutParams floatingParams;
    private ImageView trashView;
    private WindowManager.LayoutParams trashParams;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Trash icon shown while the view is dragged. */
    public void setFixedTrashIconImage(int resId) {
        fixedTrashIconId = resId;
    }

    /** Trash icon shown while the dragged view is over the trash. */
    public void setActionTrashIconImage(int resId) {
        actionTrashIconId = resId;
    }

    public void addViewToWindow(View view, Options options) {
        floatingView = view;
        floatingParams = overlayParams();
        floatingParams.x = options.floatingViewX;
        floatingParams.y = options.floatingViewY;
        view.setOnTouchListener(new DragListener(options.overMargin));
        windowManager.addView(view, floatingParams);
    }

    private static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    private void showTrash() {
        if (trashView != null || fixedTrashIconId == 0) {
            return;
        }
        trashView = new ImageView(context);
        trashView.setImageResource(fixedTrashIconId);
        trashParams = overlayParams();
        trashParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        Rect area = trashArea();
        trashParams.x = area.left;
        trashParams.y = area.top;
        windowManager.addView(trashView, trashParams);
    }

    private void hideTrash() {
        if (trashView != null) {
            windowManager.removeViewImmediate(trashView);
            trashView = null;
        }
    }

    /** Screen area of the trash icon: centred horizontally, its own height above the bottom. */
    private Rect trashArea() {
        DisplayMetrics dm = metrics();
        Drawable icon = context.getDrawable(fixedTrashIconId);
        int fallback = (int) (56 * dm.density);
        int w = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallback;
        int h = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallback;
        int left = (dm.widthPixels - w) / 2;
        int top = dm.heightPixels - 2 * h;
        return new Rect(left, top, left + w, top + h);
    }

    private boolean overTrash() {
        int w = Math.max(floatingView.getWidth(), 1);
        int h = Math.max(floatingView.getHeight(), 1);
        return Rect.intersects(trashArea(), new Rect(floatingParams.x, floatingParams.y,
                floatingParams.x + w, floatingParams.y + h));
    }

    private void finish() {
        hideTrash();
        if (floatingView != null) {
            windowManager.removeViewImmediate(floatingView);
            floatingView = null;
        }
        listener.onFinishFloatingView();
    }

    /** Moves the view with the finger once it has moved past the touch slop; leaves taps alone. */
    private class DragListener implements View.OnTouchListener {
        private final int overMargin;
        private final int touchSlop;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        DragListener(int overMargin) {
            this.overMargin = overMargin;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = floatingParams.x;
                    startY = floatingParams.y;
                    dragging = false;
                    // Not consumed, so the view's own press and click handling sees the touch.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                        return false;
                    }
                    if (!dragging) {
                        dragging = true;
                        // From here the gesture is a drag: the view must not see it as a tap.
                        v.setPressed(false);
                        v.cancelLongPress();
                        showTrash();
                    }
                    moveTo(v, startX + (int) dx, startY + (int) dy);
                    if (trashView != null) {
                        trashView.setImageResource(overTrash() && actionTrashIconId != 0 ? actionTrashIconId : fixedTrashIconId);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        return false;
                    }
                    dragging = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && overTrash()) {
                        finish();
                    } else {
                        hideTrash();
                    }
                    return true;
                default:
                    return dragging;
            }
        }

        /** Keeps the view on screen, allowing it overMargin pixels past each edge. */
        private void moveTo(View v, int x, int y) {
            DisplayMetrics dm = metrics();
            int maxX = dm.widthPixels - v.getWidth() + overMargin;
            int maxY = dm.heightPixels - v.getHeight() + overMargin;
            floatingParams.x = Math.max(-overMargin, Math.min(x, maxX));
            floatingParams.y = Math.max(-overMargin, Math.min(y, maxY));
            windowManager.updateViewLayout(v, floatingParams);
        }
    }

    public static class Options {
        /** SHAPE_CIRCLE for a round view; the stand-in draws nothing, so it is only kept. */
        public float shape;
        /** How far, in pixels, the view may be dragged past the screen edges. */
        public int overMargin;
        /** Starting place of the view's top-left corner, in pixels from the screen's top-left. */
        public int floatingViewX;
        public int floatingViewY;
    }
}
