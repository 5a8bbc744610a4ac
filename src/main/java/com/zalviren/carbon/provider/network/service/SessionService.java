package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRatingRequest;
import com.zalviren.carbon.model.response.DataResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The user's own state on agenda sessions; each call answers the session as the user sees it.
 * <pre>
 * POST   events/{e}/components/{c}/sessions/{s}/join    join (refused when the session is full)
 * DELETE events/{e}/components/{c}/sessions/{s}/join    leave
 * PUT    events/{e}/components/{c}/sessions/{s}/note    the user's note
 * PUT    events/{e}/components/{c}/sessions/{s}/rating  the user's rating (replaces theirs)
 * </pre>
 */
public interface SessionService {

    @POST("events/{e}/components/{c}/sessions/{s}/join")
    Observable<DataResponse<Session>> joinSession(@Path("e") long eventId, @Path("c") long componentId, @Path("s") long sessionId);

    @DELETE("events/{e}/components/{c}/sessions/{s}/join")
    Observable<DataResponse<Session>> leaveSession(@Path("e") long eventId, @Path("c") long componentId, @Path("s") long sessionId);

    @PUT("events/{e}/components/{c}/sessions/{s}/note")
    Observable<DataResponse<Session>> updateNote(@Path("e") long eventId, @Path("c") long componentId, @Path("s") long sessionId,
                                                 @Body BaseNoteRequest request);

    @PUT("events/{e}/components/{c}/sessions/{s}/rating")
    Observable<DataResponse<Session>> rateSession(@Path("e") long eventId, @Path("c") long componentId, @Path("s") long sessionId,
                                                  @Body BaseRatingRequest request);
}
