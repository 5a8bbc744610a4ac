package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.request.CreatePostRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.DataResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Actions on wall posts.
 * <pre>
 * POST   events/{e}/components/{c}/posts                   new post (caption, picture as base64 JPEG); the post comes back
 * POST   events/{e}/components/{c}/posts/{p}/like          like; the post comes back
 * DELETE events/{e}/components/{c}/posts/{p}/like          unlike; the post comes back
 * POST   events/{e}/components/{c}/posts/{p}/comments      comment (field text); the post comes back
 * DELETE events/{e}/components/{c}/posts/{p}/comments/{m}  delete one's own comment
 * DELETE events/{e}/components/{c}/posts/{p}               delete one's own post
 * POST   events/{e}/components/{c}/posts/{p}/report        report someone else's post
 * </pre>
 */
public interface WallService {

    @POST("events/{e}/components/{c}/posts")
    Observable<DataResponse<Post>> createPost(@Path("e") long eventId, @Path("c") long componentId,
                                              @Body CreatePostRequest request);

    @POST("events/{e}/components/{c}/posts/{p}/like")
    Observable<DataResponse<Post>> likePost(@Path("e") long eventId, @Path("c") long componentId, @Path("p") long postId);

    @DELETE("events/{e}/components/{c}/posts/{p}/like")
    Observable<DataResponse<Post>> unlikePost(@Path("e") long eventId, @Path("c") long componentId, @Path("p") long postId);

    @FormUrlEncoded
    @POST("events/{e}/components/{c}/posts/{p}/comments")
    Observable<DataResponse<Post>> postComment(@Path("e") long eventId, @Path("c") long componentId, @Path("p") long postId,
                                               @Field("text") String text);

    @DELETE("events/{e}/components/{c}/posts/{p}/comments/{m}")
    Observable<BaseResponse> deleteComment(@Path("e") long eventId, @Path("c") long componentId, @Path("p") long postId,
                                           @Path("m") long commentId);

    @DELETE("events/{e}/components/{c}/posts/{p}")
    Observable<BaseResponse> deletePost(@Path("e") long eventId, @Path("c") long componentId, @Path("p") long postId);

    @POST("events/{e}/components/{c}/posts/{p}/report")
    Observable<BaseResponse> reportPost(@Path("e") long eventId, @Path("c") long componentId, @Path("p") long postId);
}
