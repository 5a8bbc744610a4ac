package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.AddConnectionRequest;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.ConnectionListResponse;
import com.zalviren.carbon.model.response.ConnectionResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Connections of the session user. A connection's id is the other user's id.
 * <pre>
 * GET    connections                   the accepted connections (friends)
 * GET    connections/incoming          pending requests sent to the user
 * GET    connections/outgoing          pending requests sent by the user
 * GET    connections/{userId}          the connection with one user
 * POST   connections                   request a connection, or accept the other user's request
 * DELETE connections/{userId}          remove a connection or a request (either direction)
 * PUT    connections/{userId}/note     the user's note on a connection
 * PUT    connections/{userId}/bookmark the user's bookmark on a connection
 * </pre>
 */
public interface ConnectionService {

    @GET("connections")
    Observable<ConnectionListResponse> getConnections();

    @GET("connections/incoming")
    Observable<ConnectionListResponse> getIncomingConnections();

    @GET("connections/outgoing")
    Observable<ConnectionListResponse> getOutgoingConnections();

    @GET("connections/{userId}")
    Observable<ConnectionResponse> getConnection(@Path("userId") long userId);

    @POST("connections")
    Observable<ConnectionResponse> addConnection(@Body AddConnectionRequest request);

    @DELETE("connections/{userId}")
    Observable<BaseResponse> removeConnection(@Path("userId") long userId);

    @PUT("connections/{userId}/note")
    Observable<ConnectionResponse> updateNote(@Path("userId") long connectionId, @Body BaseNoteRequest request);

    @PUT("connections/{userId}/bookmark")
    Observable<ConnectionResponse> updateBookmark(@Path("userId") long connectionId, @Body BaseBookmarkRequest request);
}
