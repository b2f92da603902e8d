/*
 * Retrofit declarations for alert points, relative to the base URL: create by POSTing a PostAlert
 * body, fetch a user's alerts and common push notifications by user id in the path, and delete by
 * token.
 */
package com.school.itacschool.RetrofitInterface;

import com.school.itacschool.DTO.NotificationDTO;
import com.school.itacschool.model.GetAllAlertsModel;
import com.school.itacschool.model.PostAlert;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AlertPointInterface {

    @POST("alertPoint/create")
    Call<PostAlert> createpost(@Body PostAlert post);

    @GET("alertNotificationDetails/push/common/{userID}")
    Call<List<NotificationDTO>> getNotifications(@Path("userID") String _userId);

    @GET("alertPoint/{userID}")
    Call<List<GetAllAlertsModel>> getAlerts(@Path("userID") String _userId);

    /**
     * Deletion uses GET, not DELETE.
     */
    @GET("alertPoint/delete/{token}")
    Call<PostAlert> deletepost(@Path("token") String token);
}
