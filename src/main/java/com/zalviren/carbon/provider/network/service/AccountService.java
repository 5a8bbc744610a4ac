package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.request.BaseAccountRequest;
import com.zalviren.carbon.model.response.AccountListResponse;
import com.zalviren.carbon.model.response.AccountResponse;
import com.zalviren.carbon.model.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The session user's social accounts.
 * <pre>
 * GET    accounts       all of them
 * GET    accounts/{id}  one (of any user)
 * POST   accounts       add one
 * PUT    accounts/{id}  change one
 * DELETE accounts/{id}  remove one
 * </pre>
 */
public interface AccountService {

    @GET("accounts")
    Observable<AccountListResponse> getAccountList();

    @GET("accounts/{id}")
    Observable<AccountResponse> getAccount(@Path("id") long id);

    @POST("accounts")
    Observable<AccountResponse> addAccount(@Body BaseAccountRequest request);

    @PUT("accounts/{id}")
    Observable<AccountResponse> updateAccount(@Path("id") long id, @Body Account account);

    @DELETE("accounts/{id}")
    Observable<BaseResponse> deleteAccount(@Path("id") long id);
}
