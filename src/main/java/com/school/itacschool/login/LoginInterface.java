package com.school.itacschool.login;

import com.school.itacschool.dbModel.Example;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Sends the number to common/{number}/true and parses the whole reply: its messages, each with
 * the OTP and the organisation list in its data.
 */
public interface LoginInterface {

    @GET("common/{number}/true")
    Call<Example> getInfo(@Path("number") String number);

}
