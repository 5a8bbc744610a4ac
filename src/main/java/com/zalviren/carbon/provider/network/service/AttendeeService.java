package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Calls about event attendees.
 * <pre>
 * POST events/{e}/attendees/{a}/contact  send a message to an attendee (field message)
 * </pre>
 */
public interface AttendeeService {

    @FormUrlEncoded
    @POST("events/{e}/attendees/{a}/contact")
    Observable<BaseResponse> contact(@Path("e") long eventId, @Path("a") long attendeeId, @Field("message") String message);
}
