package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.MeetingOfferRequest;
import com.zalviren.carbon.model.request.MeetingRespondRequest;
import com.zalviren.carbon.model.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Meetings between connected users.
 * <pre>
 * POST   meetings/offer    propose a meeting; the back end posts the meeting card into the chat
 * POST   meetings/respond  accept or decline a meeting proposed to the user
 * DELETE meetings/{id}     cancel a meeting (either side)
 * </pre>
 */
public interface MeetingService {

    @POST("meetings/offer")
    Observable<BaseResponse> offerMeeting(@Body MeetingOfferRequest request);

    @POST("meetings/respond")
    Observable<BaseResponse> respondMeeting(@Body MeetingRespondRequest request);

    @DELETE("meetings/{id}")
    Observable<BaseResponse> cancelMeeting(@Path("id") long meetingId);
}
