package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.CheckUserRequest;
import com.zalviren.carbon.model.request.CreateUserRequest;
import com.zalviren.carbon.model.request.CustomTokenRequest;
import com.zalviren.carbon.model.request.ForgotPasswordRequest;
import com.zalviren.carbon.model.request.LoginRequest;
import com.zalviren.carbon.model.request.TermsUserVersionRequest;
import com.zalviren.carbon.model.request.UpdateUserRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.CustomTokenResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Users and sign-in.
 * <pre>
 * POST   users/check           is the e-mail known (ret_code 2104: no such user on sign-in,
 *                              2110: already registered on sign-up, HTTP 204: free to sign up)
 * POST   users                 create the user of a Firebase ID token; the session token comes back
 * POST   users/login           sign in with a Firebase ID token; the session token comes back
 * POST   users/login/custom    a Firebase custom token for a LinkedIn identity
 * GET    users/me              the session user
 * GET    users/{id}            any user
 * PUT    users/{id}            update the session user
 * DELETE users/{id}            delete the session user
 * POST   users/password/reset  send a password reset e-mail
 * GET    users/me/terms        the terms version the user must confirm
 * PUT    users/me/terms        the terms version the user confirmed
 * </pre>
 */
public interface UserService {

    @POST("users/check")
    Observable<BaseUserResponse> checkUser(@Body CheckUserRequest request);

    @POST("users")
    Observable<BaseUserResponse> createUser(@Body CreateUserRequest request);

    @POST("users/login")
    Observable<BaseUserResponse> login(@Body LoginRequest request);

    @POST("users/login/custom")
    Observable<CustomTokenResponse> login(@Body CustomTokenRequest request);

    @GET("users/me")
    Observable<BaseUserResponse> getMyself();

    @GET("users/{id}")
    Observable<BaseUserResponse> getUser(@Path("id") long id);

    @PUT("users/{id}")
    Observable<BaseUserResponse> updateUser(@Path("id") long id, @Body UpdateUserRequest request);

    @DELETE("users/{id}")
    Observable<BaseResponse> deleteUser(@Path("id") long id);

    @POST("users/password/reset")
    Observable<BaseResponse> forgotPassword(@Body ForgotPasswordRequest request);

    @GET("users/me/terms")
    Observable<TermsVersionResponse> getUserTermsVersion();

    @PUT("users/me/terms")
    Observable<BaseResponse> setUserTermsVersion(@Body TermsUserVersionRequest request);
}
