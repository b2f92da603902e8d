package com.school.itacschool.login;

import com.school.itacschool.login.LoginDto.OrgsDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Sends the number as a query parameter to common/ and parses the reply as one OrgsDetail.
 */
public interface LoginInterface {

    @GET("common/")
    Call<OrgsDetail> getInfo(@Query("number") String number);

}
