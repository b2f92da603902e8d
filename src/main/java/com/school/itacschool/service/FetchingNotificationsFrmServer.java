/*
 * Fetches a student's personal notifications from the REST service with Retrofit and stores them
 * in the local database. On a successful response it replaces the stored "personal" messages and
 * then calls Notification_Display with the dates, preferences and activity passed in. The request
 * is asynchronous: retroFetchNotification returns at once, and the work happens in the callback.
 */
package com.school.itacschool.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bosphere.filelogger.FL;
import com.school.itacschool.DTO.NotificationDTO;
import com.school.itacschool.RetrofitInterface.AlertPointInterface;
import com.school.itacschool.activity.Notification_Display;
import com.school.itacschool.task.DatabaseSupport;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FetchingNotificationsFrmServer {
    /**
     * The field is static and reassigned on every call. A callback still pending from an earlier
     * call therefore writes through the newest DatabaseSupport.
     */
    private static DatabaseSupport dataBaseClass;
    public void retroFetchNotification(String studentPrefered, Context context,String dateCurrent,String sharedDate,
                                              SharedPreferences sharedPreferences, Activity activity){
        String baseUrl = "https://school.gps.example/gpsws/rest/";
        // A new Retrofit instance is built on each call, and Gson turns the JSON array into a List
        // of NotificationDTO.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        dataBaseClass =new DatabaseSupport(context);
        AlertPointInterface getnoti = retrofit.create(AlertPointInterface.class);
        Call<List<NotificationDTO>> call= getnoti.getNotifications(studentPrefered);
        call.enqueue(new Callback<List<NotificationDTO>>()
        {    @Override
        public void onResponse(Call<List<NotificationDTO>>call,Response<List<NotificationDTO>>response){
            if(!response.isSuccessful() || response.body() == null){
                FL.i("retro error code notification fetch from server:"+response.code()+String.valueOf(response.body()));
                return;
            }
            // The old messages are replaced only by a list that arrived; after an error response or
            // a failure the stored ones stay.
            dataBaseClass.clearallMessage("personal");
            for (NotificationDTO notObject:response.body()){
                FL.i("Retrofit adding to sqlite success"+notObject.getMessage());
                // Each message is stored with an empty first argument under the "personal"
                // category, along with its sent time.
                dataBaseClass.addMessage("","personal", notObject.getMessage(),notObject.getSentTime());
            }
            // Display runs only after every received message has been inserted, and never after an
            // error response.
            Notification_Display.displayNotification(dateCurrent,sharedDate, sharedPreferences,activity);
        }
            @Override
            public void onFailure(Call<List<NotificationDTO>> call, Throwable t) {
                // A network failure is only logged, and nothing is displayed.
                FL.i("Retrofit fetching from server failure"+t.getMessage());
            }
        });
    }
}
