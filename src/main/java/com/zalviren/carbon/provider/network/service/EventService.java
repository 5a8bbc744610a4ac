package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.DataResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Events and their content. Content routes need the user to have joined the event.
 * <pre>
 * GET  app/version?version_name=            store URL when this version must be updated, else ""
 * GET  events?last_event_id=                all events, a page after the given id (0: first)
 * GET  events/featured                      featured events
 * GET  events/mine                          events the user joined
 * GET  events/search?term=                  events whose name contains the term
 * GET  events/{e}                           one event with description, locations, badges...
 * POST events/{e}/join                      join (field passcode); the user comes back
 * POST events/{e}/contact_planner           ask the planner for access (field subject)
 * GET  events/{e}/attendees[/{a}]           attendees of the event
 * GET  events/{e}/components[/{c}]          components of the event
 * GET  events/{e}/components/{c}/sessions[/{s}]   (same for tracks, items, announcements,
 *                                           social_accounts, regions, maps)
 * GET  events/{e}/components/{c}/posts?start=&size=  a page of wall posts, newest first
 * GET  events/{e}/components/{c}/posts/{p}  one wall post
 * GET  events/{e}/components/{c}/web_item   the web item of a web component
 * GET  events/{e}/components/{c}/qr_item    the user's QR code of a QR component
 * GET  refer                                the user's refer identifier
 * GET  shake/room?latitude=&longitude=      join the shake room of a place; its channel id
 * </pre>
 */
public interface EventService {

    @GET("app/version")
    Observable<DataResponse<String>> checkAppVersion(@Query("version_name") String versionName);

    @GET("events")
    Observable<DataResponse<List<Event>>> getAllEventList(@Query("last_event_id") long lastEventId);

    @GET("events/featured")
    Observable<DataResponse<List<Event>>> getFeaturedEvents();

    @GET("events/mine")
    Observable<DataResponse<List<Event>>> getMyEvents();

    @GET("events/search")
    Observable<DataResponse<List<Event>>> search(@Query("term") String term);

    @GET("events/{e}")
    Observable<DataResponse<Event>> getEventDetail(@Path("e") long eventId);

    @FormUrlEncoded
    @POST("events/{e}/join")
    Observable<DataResponse<User>> joinEvent(@Path("e") long eventId, @Field("passcode") String passcode);

    @FormUrlEncoded
    @POST("events/{e}/contact_planner")
    Observable<BaseResponse> contactPlanner(@Path("e") long eventId, @Field("subject") String subject);

    @GET("events/{e}/attendees")
    Observable<DataResponse<List<Attendee>>> getAttendees(@Path("e") long eventId);

    @GET("events/{e}/attendees/{a}")
    Observable<DataResponse<Attendee>> getAttendee(@Path("e") long eventId, @Path("a") long attendeeId);

    @GET("events/{e}/components")
    Observable<DataResponse<List<Component>>> getComponents(@Path("e") long eventId);

    @GET("events/{e}/components/{c}")
    Observable<DataResponse<Component>> getComponent(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/sessions")
    Observable<DataResponse<List<Session>>> getSessions(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/sessions/{id}")
    Observable<DataResponse<Session>> getSession(@Path("e") long eventId, @Path("c") long componentId, @Path("id") long id);

    @GET("events/{e}/components/{c}/tracks")
    Observable<DataResponse<List<Track>>> getTracks(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/tracks/{id}")
    Observable<DataResponse<Track>> getTrack(@Path("e") long eventId, @Path("c") long componentId, @Path("id") long id);

    @GET("events/{e}/components/{c}/items")
    Observable<DataResponse<List<Item>>> getItems(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/items/{id}")
    Observable<DataResponse<Item>> getItem(@Path("e") long eventId, @Path("c") long componentId, @Path("id") long id);

    @GET("events/{e}/components/{c}/announcements")
    Observable<DataResponse<List<Announcement>>> getAnnouncements(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/announcements/{id}")
    Observable<DataResponse<Announcement>> getAnnouncement(@Path("e") long eventId, @Path("c") long componentId, @Path("id") long id);

    @GET("events/{e}/components/{c}/social_accounts")
    Observable<DataResponse<List<SocialAccount>>> getSocialAccounts(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/social_accounts/{id}")
    Observable<DataResponse<SocialAccount>> getSocialAccount(@Path("e") long eventId, @Path("c") long componentId, @Path("id") long id);

    @GET("events/{e}/components/{c}/regions")
    Observable<DataResponse<List<Region>>> getRegions(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/regions/{id}")
    Observable<DataResponse<Region>> getRegion(@Path("e") long eventId, @Path("c") long componentId, @Path("id") long id);

    @GET("events/{e}/components/{c}/maps")
    Observable<DataResponse<List<Map>>> getMaps(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/maps/{id}")
    Observable<DataResponse<Map>> getMap(@Path("e") long eventId, @Path("c") long componentId, @Path("id") long id);

    @GET("events/{e}/components/{c}/posts")
    Observable<DataResponse<List<Post>>> getWallPosts(@Path("e") long eventId, @Path("c") long componentId,
                                                      @Query("start") int start, @Query("size") int size);

    @GET("events/{e}/components/{c}/posts/{id}")
    Observable<DataResponse<Post>> getWallPost(@Path("e") long eventId, @Path("c") long componentId, @Path("id") long id);

    @GET("events/{e}/components/{c}/web_item")
    Observable<DataResponse<WebItem>> getWebItem(@Path("e") long eventId, @Path("c") long componentId);

    @GET("events/{e}/components/{c}/qr_item")
    Observable<DataResponse<QrItem>> getQrItem(@Path("e") long eventId, @Path("c") long componentId);

    @GET("refer")
    Observable<DataResponse<String>> getReferIdentifier();

    @GET("shake/room")
    Observable<DataResponse<String>> getRoomId(@Query("latitude") String latitude, @Query("longitude") String longitude);
}
