/*
 * Saves a message to the local database and shows it as a phone notification. The constructor does
 * all the work. It stores the text as a "personal" message with the current timestamp. It then
 * posts a custom-layout notification showing the text and the time in 12-hour form. Last, it calls
 * showNotification, which posts a titled notification on channel "channel-01" that opens
 * TransportActivity. The instance's own Notification fields are never set; only the side effects
 * of building it matter.
 */
package com.school.itacschool.supportMethod;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bosphere.filelogger.FL;
import com.school.itacschool.R;
import com.school.itacschool.activity.TransportActivity;
import com.school.itacschool.task.DatabaseSupport;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Custom_Notification extends Notification {
    private static final String TAG = "Custom_Notification";

    public Custom_Notification(Context context, String msg) {

        DatabaseSupport databaseSupport = new DatabaseSupport(context);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.row_local_notification);

        remoteViews.setTextViewText(R.id.textView5, msg);
        Bitmap large_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo1);

        // The stored timestamp uses a sortable 24-hour pattern, so 2:05 PM is stored as 14:05:00.
        // The layout shows the 12-hour form "02:05 PM". Both patterns use the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

        String strDate1 = dateFormat.format(new Date());
        String am_pm = timeFormat.format(new Date());

        remoteViews.setTextViewText(R.id.textviewTime, am_pm);
        FL.v("strDate", strDate1);

        // The row is saved before anything is posted, so the message is already in the database if
        // a later step throws.
        databaseSupport.addMessage("", "personal", msg, strDate1);
        // setContent swaps the standard layout for row_local_notification, which holds the message
        // and the time set above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.itag_icon_)
                .setLargeIcon(large_icon)
                .setContent(remoteViews);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // The flags are OR-ed in so existing bits stay set. Auto-cancel removes the notification
        // when tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // This uses id 1, the same id that showNotification posts under on the same manager.
        notificationManager.notify(1, notification);


        // The title is fixed to "ITAC". A tap opens TransportActivity through the back stack built
        // in showNotification.
        showNotification(context, "ITAC", msg, new Intent(context,TransportActivity.class));

    }

    /**
     * Posts a high-importance notification with a title and body that opens intent on tap. Each
     * call posts under id 1.
     */
    public void showNotification(Context context, String title, String body, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap large_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo1);

        //Check if the Android Version is Oreo or newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel id that already exists changes nothing. So this runs on every
            // call, and the HIGH importance only applies when the channel is first created.
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel-01")

                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(large_icon)
                .setContentTitle(title)
                .setContentText(body);

        // The task stack gives the opened screen a back stack. Request code 0 with
        // FLAG_UPDATE_CURRENT means each call overwrites the extras of the previous pending
        // intent; Android 12 and newer require FLAG_IMMUTABLE or FLAG_MUTABLE as well.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setAutoCancel(true);
        notificationManager.notify(1, mBuilder.build());
    }
}
