package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.LayerTokenResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Chat (Layer) identity of the session user.
 * <pre>
 * GET  layer/token?nonce=  an identity token answering the Layer authentication challenge
 * POST layer/identity      refresh the user's chat identity (name, avatar) from the profile
 * </pre>
 */
public interface LayerService {

    @GET("layer/token")
    Observable<LayerTokenResponse> getLayerToken(@Query("nonce") String nonce);

    @POST("layer/identity")
    Observable<BaseResponse> updateLayerUserIdentity();
}
