/*
 * Downloads a user's alert points from the REST service and saves each one as a fence row through
 * DatabaseSupport. retroFetchAlerts builds a Gson-backed Retrofit client, opens the database on
 * the given context and queues the request, so it returns before any row is written. The response
 * callback does the writing.
 */
package com.school.itacschool.login;

import android.content.Context;

import com.bosphere.filelogger.FL;
import com.school.itacschool.RetrofitInterface.AlertPointInterface;
import com.school.itacschool.model.GetAllAlertsModel;
import com.school.itacschool.task.DatabaseSupport;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FetchingAlertpointsFrmServer {
    private static DatabaseSupport dsFence;

    public void retroFetchAlerts(String userId, String tripid, Context context){

        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("https://api.example/gpsws/rest/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Set before the call is queued because the callback reads this static field when the
        // reply arrives; a later call replaces it even for a reply still pending.
        dsFence = new DatabaseSupport(context);

        AlertPointInterface api = retrofit.create(AlertPointInterface.class);
        Call<List<GetAllAlertsModel>> call = api.getAlerts(userId);

        call.enqueue(new Callback<List<GetAllAlertsModel>>() {
            @Override
            public void onResponse(Call<List<GetAllAlertsModel>> call, Response<List<GetAllAlertsModel>> response) {

                // A non-2xx reply or one without a list writes nothing and only logs the status code.
                if(!response.isSuccessful() || response.body() == null){

                    FL.i("retro error code getAlerts:"+(response.code())+String.valueOf(response.body()));
                    return;

                }

                // Writes one fence row per alert, using the alert's own user id, trip id and alert
                // id; the point name fills two arguments and the other three are fixed strings.
                for(GetAllAlertsModel rm : response.body()){


                    FL.i("Retrofit get success"+ rm.getAlertId());
                    dsFence.addfence(rm.getUserId(), rm.getTripId(), rm.getLattitude(),rm.getLongitude(),
                            "fence_points", "true","true", rm.getAlertPointName(), rm.getAlertPointName(), rm.getAlertId());



                }
            }

            @Override
            public void onFailure(Call<List<GetAllAlertsModel>> call, Throwable t) {

                FL.i("Retrofit delete failure"+t.getMessage());

            }
        });

    }


}
