package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRatingRequest;
import com.zalviren.carbon.model.response.DataResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The user's own state on custom-list items; each call answers the item as the user sees it.
 * <pre>
 * PUT events/{e}/components/{c}/items/{i}/note      the user's note
 * PUT events/{e}/components/{c}/items/{i}/bookmark  the user's bookmark
 * PUT events/{e}/components/{c}/items/{i}/rating    the user's rating (replaces theirs)
 * </pre>
 */
public interface ItemService {

    @PUT("events/{e}/components/{c}/items/{i}/note")
    Observable<DataResponse<Item>> updateNote(@Path("e") long eventId, @Path("c") long componentId, @Path("i") long itemId,
                                              @Body BaseNoteRequest request);

    @PUT("events/{e}/components/{c}/items/{i}/bookmark")
    Observable<DataResponse<Item>> updateBookmark(@Path("e") long eventId, @Path("c") long componentId, @Path("i") long itemId,
                                                  @Body BaseBookmarkRequest request);

    @PUT("events/{e}/components/{c}/items/{i}/rating")
    Observable<DataResponse<Item>> rateItem(@Path("e") long eventId, @Path("c") long componentId, @Path("i") long itemId,
                                            @Body BaseRatingRequest request);
}
