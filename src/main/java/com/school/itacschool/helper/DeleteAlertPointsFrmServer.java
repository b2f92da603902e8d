package com.school.itacschool.helper;

import android.app.Activity;

import com.bosphere.filelogger.FL;
import com.school.itacschool.RetrofitInterface.AlertPointInterface;
import com.school.itacschool.model.PostAlert;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Deletes an alert point on the server by its token. The caller removes the local row itself.
 */
public class DeleteAlertPointsFrmServer {
    private static final String TAG = "DeleteAlertPointsFrmServer";

    public void retrofitDelete(String token, Activity activity, final String lat, final String lng) {
        // Points stored without a server token (such as those from the login reply) have nothing
        // to delete on the server.
        if (token == null || token.isEmpty()) {
            FL.i(TAG, "no server token for alert point " + lat + "," + lng);
            return;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/gpsws/rest/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AlertPointInterface api = retrofit.create(AlertPointInterface.class);
        Call<PostAlert> call = api.deletepost(token);

        // Asynchronous; only the outcome is logged.
        call.enqueue(new Callback<PostAlert>() {
            @Override
            public void onResponse(Call<PostAlert> call, Response<PostAlert> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    FL.i(TAG, "delete alert point failed: " + response.code());
                    return;
                }
                FL.i(TAG, "alert point " + lat + "," + lng + " deleted: " + response.body().getCode() + " " + response.body().getMessage());
            }

            @Override
            public void onFailure(Call<PostAlert> call, Throwable t) {
                FL.i(TAG, "delete alert point failure: " + t.getMessage());
            }
        });
    }
}
