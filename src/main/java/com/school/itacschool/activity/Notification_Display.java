/*
 * Fragment that lists stored personal notifications with their times. onCreateView keeps the list
 * view and loading spinner in static fields. onViewCreated opens the DatabaseSupport store,
 * computes a timestamp fifteen days back, and then either hands it to
 * FetchingNotificationsFrmServer when online or calls displayNotification directly.
 * displayNotification is static and reads those static fields, so it works only after both
 * lifecycle methods have run for an instance. It records the timestamp in the MessageDate
 * preferences and copies stored messages into arrays for the list adapter, or shows an exit dialog
 * when none exist.
 */
package com.school.itacschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bosphere.filelogger.FL;
import com.school.itacschool.R;
import com.school.itacschool.adapter.Notification_Display_Adapter;
import com.school.itacschool.service.FetchingNotificationsFrmServer;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.widget.rotate.RotateLoading;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Notification_Display extends Fragment {

    private Context context;
    private String id;
    private static final String TAG = "Notification_Display";

    /**
     * onViewCreated relies on context and id; the no-argument constructor leaves both null, so the
     * connectivity check and fetch then receive null.
     */
    public Notification_Display(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public Notification_Display() {
    }

    /**
     * Static so the static displayNotification and its posted Runnable can reach the latest arrays
     * and views; each new fragment instance overwrites them.
     */
    private static String[] message = {};
    private static String[] time = {};
    private static ListView notificationList;
    /**
     * Days added to the current date: -15 yields a timestamp fifteen days before now.
     */
    private static final int INTERVAL = -15;
    private static DatabaseSupport dbNotifyDisplay;
    private static RotateLoading rotateLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.notification_list, container, false);
        notificationList = (ListView) view.findViewById(R.id.listView1);

        rotateLoading = (RotateLoading) view.findViewById(R.id.rotate_loading);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        dbNotifyDisplay = new DatabaseSupport(getActivity());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MessageDate", Context.MODE_PRIVATE);
        // "00-00-0000" marks that no date has been stored yet.
        String sharedDate = sharedPreferences.getString("Date", "00-00-0000");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, INTERVAL);

        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
        try {
            // Exceptions from either path are only logged, leaving the list unchanged.
            if (InternetNetwork_Utils.isNetworkAvailable(context)) {
                FetchingNotificationsFrmServer fetchingNotificationsFrmServer = new FetchingNotificationsFrmServer();
                fetchingNotificationsFrmServer.retroFetchNotification(id, context, timeStamp, sharedDate, sharedPreferences, getActivity());
            } else {
                displayNotification(timeStamp, sharedDate, sharedPreferences, getActivity());
            }

        } catch (Exception ex) {
            FL.i("FetchingAlertpointsFrmServer error :" + ex.getMessage());
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            FL.i("Destroyed", "Destroyed");

            if (rotateLoading.isStart()) {
                rotateLoading.stop();
            }
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
    }

    /**
     * Once the preference block below has run, the stored Date equals dateCurrent. It is written
     * when the stored value differs or is the unset marker, and left alone when it already
     * matches.
     */
    public static void displayNotification(String dateCurrent, String sharedDate, SharedPreferences sharedPreferences, final Activity activity) {

        FL.i("dateCurrent = " + dateCurrent);
        FL.i("sharedDate = " + sharedDate);
        if (!sharedDate.equals(dateCurrent) && !sharedDate.equals("00-00-0000")) {

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("Date", dateCurrent);
            editor.apply();
        } else if (sharedDate.equals("00-00-0000")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("Date", dateCurrent);
            editor.apply();

        }

        try {
            List<String> messages = new ArrayList<>();
            List<String> timeList = new ArrayList<>();
            // Two queries of the "personal" category, with arguments 3 and 4, give parallel lists;
            // entry i of each is copied into message[i] and time[i].
            messages = dbNotifyDisplay.getMessage(3, "personal");
            timeList = dbNotifyDisplay.getMessage(4, "personal");

            FL.i("Msg_Added : " + messages.size());
            if (messages.size() != 0) {

                message = new String[messages.size()];
                time = new String[timeList.size()];
                // The loop is bounded by the message count; if timeList holds fewer entries, get
                // throws and the catch below logs it before any adapter is set.
                for (int i = 0; i < messages.size(); i++) {
                    message[i] = messages.get(i);
                    Log.v("MESSAGE", message[i]);
                    time[i] = timeList.get(i);

                }
                rotateLoading.stop();

                // View.post runs the adapter swap on the main thread, whichever thread calls
                // displayNotification; selection and scroll are then reset to the top entry.
                notificationList.post(new Runnable() {
                    @Override
                    public void run() {
                        Notification_Display_Adapter notification_Display_Adapter = new Notification_Display_Adapter(activity, message, time);
                        notificationList.setAdapter(notification_Display_Adapter);
                        notificationList.setSelection(0);
                        notificationList.smoothScrollToPosition(0);
                    }
                });

            } else {
                // An empty store shows a warning whose only button finishes the host activity and
                // opens the home screen.
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("itac").setContentText("itac stoped")
                        .setConfirmText("Exit iTac!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                activity.finish();
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }).show();
            }
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);

        }
    }

}
