/*
 * Declares the sign-in request: a form-encoded POST to "login" with email and password, answered
 * as a LoginResponse.
 */
package com.sydato.android.rest.api;

import com.sydato.android.rest.response.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("email") String email, @Field("password") String password);
}
