/*
 * Puts a circular icon over other apps with FloatingViewManager and reacts to taps on it. A tap
 * opens FloatingViewActivity when TransportActivity.serviceClick is 0. When it is 1, the tap
 * broadcasts a close action and resets the flag to 0. When the library reports the floating view
 * finished, the service sends the same broadcast, resets the flag and stops itself. A binder
 * holding a weak reference to the service is created on the first start that builds the icon.
 */
package com.school.itacschool.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.school.itacschool.R;
import com.school.itacschool.activity.FloatingViewActivity;
import com.school.itacschool.activity.TransportActivity;

import java.lang.ref.WeakReference;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

public class ChatHeadService extends Service implements FloatingViewListener {

    private static final String TAG = "ChatHeadService";

    private IBinder mChatHeadServiceBinder;

    /**
     * This is static so that repeated start commands can see the icon already exists.
     * onFinishFloatingView, or a failure to add the icon, sets it back to null.
     */
    public static FloatingViewManager mFloatingViewManager;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {

            if (mFloatingViewManager != null) {
                // The icon already exists, so nothing is built again and repeated starts never
                // stack icons.
                return START_STICKY;
            }

            final DisplayMetrics metrics = new DisplayMetrics();
            final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // The screen metrics are read to turn density-independent sizes into pixels and to
            // place the icon vertically.
            windowManager.getDefaultDisplay().getMetrics(metrics);

            // The binder is only created here, so onBind returns null until a start command
            // reaches this line.
            mChatHeadServiceBinder = new ChatHeadServiceBinder(this);

            final ImageView iconView = (ImageView) LayoutInflater.from(this).inflate(R.layout.widget_chathead, null, false);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the values 0 and 1 are handled, and any other value makes the tap do
                    // nothing. This handler resets 1 to 0 but never sets the flag to 1.
                    if (TransportActivity.serviceClick == 0) {
                        Intent intent = new Intent(ChatHeadService.this, FloatingViewActivity.class);
                        // A Service is not an activity context, so starting an activity from it
                        // requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (TransportActivity.serviceClick == 1) {
                        Intent intent = new Intent();
                        // This action string must match the receiver's filter.
                        // onFinishFloatingView sends the same string.
                        intent.setAction("cloud.vertes.myapplication.closeActivity");
                        sendBroadcast(intent);
                        TransportActivity.serviceClick=0;

                    }
                }
            });

            mFloatingViewManager = new FloatingViewManager(this, this);
            mFloatingViewManager.setFixedTrashIconImage(R.drawable.ic_trash_fixed);
            mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action);

            final FloatingViewManager.Options options = new FloatingViewManager.Options();
            options.shape = FloatingViewManager.SHAPE_CIRCLE;
            // The margin is 10dp in pixels; for example, a density of 2.0 gives 20 px.
            options.overMargin = (int) (10 * metrics.density);
            options.floatingViewX = 0;
            // The icon starts at the left edge, halfway down the screen; for example, a height of
            // 1920 px gives y = 960.
            options.floatingViewY = metrics.heightPixels / 2;
            mFloatingViewManager.addViewToWindow(iconView, options);


        } catch (Exception e) {
            // Failures are logged, and the method still returns START_REDELIVER_INTENT. The field is
            // cleared so that a later start builds the icon again.
            Log.e(TAG, "onStartCommand: ", e);
            mFloatingViewManager = null;
        }
        // A successful first start also returns START_REDELIVER_INTENT, whereas a start with the
        // icon already shown returns START_STICKY.
        return START_REDELIVER_INTENT;
    }

    public static class ChatHeadServiceBinder extends Binder {

        /**
         * The weak reference lets a bound client's binder outlive the service without keeping it
         * in memory. As a result, getService can return null.
         */
        private final WeakReference<ChatHeadService> mService;

        ChatHeadServiceBinder(final ChatHeadService service) {
            mService = new WeakReference<>(service);
        }

        public ChatHeadService getService() {
            return mService.get();
        }
    }


    @Override
    public IBinder onBind(final Intent intent) {
        return mChatHeadServiceBinder;
    }

    @Override
    public void onFinishFloatingView() {

        try {
            Intent intent = new Intent();
            intent.setAction("cloud.vertes.myapplication.closeActivity");
            sendBroadcast(intent);
            TransportActivity.serviceClick = 0;
            stopSelf();
            // Clearing the static field after stopSelf lets the next start build a new icon
            // instead of returning early.
            mFloatingViewManager = null;

        } catch (Exception e) {
            Log.e(TAG, "onFinishFloatingView: ", e);
        }


    }
}
