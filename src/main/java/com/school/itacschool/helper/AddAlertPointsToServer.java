package com.school.itacschool.helper;

import android.app.Activity;

import com.bosphere.filelogger.FL;
import com.school.itacschool.RetrofitInterface.AlertPointInterface;
import com.school.itacschool.model.PostAlert;
import com.school.itacschool.task.DatabaseSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends an alert point or the boarding point to the server. A point the user has just created
 * is also stored as a "fence_points" row, with the token the server gives it.
 */
public class AddAlertPointsToServer {
    private static final String TAG = "AddAlertPointsToServer";

    /**
     * The circle drawn around every point, in metres.
     */
    private static final String RADIUS = "500";

    /**
     * firstLoad marks a point the user has just created (Notification_Fence, Home_Location);
     * false re-sends one already stored. isHome marks the boarding point, which gets no alert row.
     */
    public void retrofitPosts(final String userId, final String alertName, final String tripId, final String lat, final String lng,
                              final String am, final String pm, final boolean firstLoad, final Activity activity, final boolean isHome) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/gpsws/rest/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Created here, before the request starts, so the callback has a database to write into.
        final DatabaseSupport dsAlert = new DatabaseSupport(activity);

        AlertPointInterface api = retrofit.create(AlertPointInterface.class);
        Call<PostAlert> call = api.createpost(new PostAlert("", userId, alertName, tripId, lat, lng, RADIUS, isHome));

        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread.
        call.enqueue(new Callback<PostAlert>() {
            @Override
            public void onResponse(Call<PostAlert> call, Response<PostAlert> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    FL.i(TAG, "create alert point failed: " + response.code());
                    return;
                }
                PostAlert reply = response.body();
                FL.i(TAG, "alert point created: " + reply.getCode() + " " + reply.getMessage() + " " + reply.getToken());

                if (firstLoad && !isHome) {
                    // The name fills both name columns, as for the points fetched at login.
                    dsAlert.checkTokenColumn();
                    dsAlert.addfence(userId, tripId, lat, lng, "fence_points", am, pm, alertName, alertName, reply.getToken());
                }
            }

            @Override
            public void onFailure(Call<PostAlert> call, Throwable t) {
                FL.i(TAG, "create alert point failure: " + t.getMessage());
            }
        });
    }
}
