/*
 * Declares the same four relative paths and verbs as AlertPointInterface, differing only in using
 * PostTest as the body and result type for create and delete.
 */
package com.school.itacschool.RetrofitInterface;

import com.school.itacschool.DTO.NotificationDTO;
import com.school.itacschool.model.GetAllAlertsModel;
import com.school.itacschool.model.PostTest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CreateAlertPoint {

    /**
     * Returns an unexecuted Call; nothing is sent until execute or enqueue runs.
     */
    @POST("alertPoint/create")
    Call<PostTest> createpost(@Body PostTest post);

    @GET("alertNotificationDetails/push/common/{userID}")
    Call<List<NotificationDTO>> getNotifications(@Path("userID") String _userId);

    @GET("alertPoint/{userID}")
    Call<List<GetAllAlertsModel>> getAlerts(@Path("userID") String _userId);

    @GET("alertPoint/delete/{token}")
    Call<PostTest> deletepost(@Path("token") String token);
}
