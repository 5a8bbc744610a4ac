/*
 * Each method first reaches the server through the held WallService Single and converts the
 * endpoint's Observable with singleOrError; only a successful answer leads to local storage, so a
 * failed call changes nothing stored. Posts that come back are unwrapped from their DataResponse
 * and passed to RealmInteractorImpl.copyToRealmOrUpdateAsync, while deletePost and reportPost run
 * a Realm transaction through executeTransaction instead. createPost also reads its picture into
 * the request before the call, and deleteComment stores nothing.
 */
package com.zalviren.carbon.provider.network.interactor.wall;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.request.CreatePostRequest;
import com.zalviren.carbon.model.response.DataResponse;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.WallService;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;

/**
 * This class is an implementation of the {@link WallInteractor}: each call goes to
 * {@link WallService}; a new or changed post replaces the stored one, a deleted post is removed and
 * a reported one is marked so the wall hides it.
 */
public class WallInteractorImpl implements WallInteractor {

    protected final String TAG = getClass().getSimpleName();

    private final Single<WallService> wallServiceSingle;

    public WallInteractorImpl(Single<WallService> wallServiceSingle) {
        this.wallServiceSingle = wallServiceSingle;
    }

    @Override
    public Single<Post> createPost(long eventId, long componentId, String caption, @Nullable File picture) {
        // The picture file is read and encoded off the main thread; a failed read is answered on
        // the main thread, as the call is.
        return Single.fromCallable(() -> createPostRequest(caption, picture))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(request -> wallServiceSingle.flatMap(service -> service.createPost(eventId, componentId, request)
                        .singleOrError()))
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    /**
     * Declared to throw so a failed file read reaches Single.fromCallable and ends the chain as an
     * error before any request is sent.
     */
    private static CreatePostRequest createPostRequest(String caption, @Nullable File picture) throws Exception {
        CreatePostRequest request = new CreatePostRequest();
        request.setCaption(caption);
        // With no picture, only the caption is set and the picture field stays unset.
        if (picture != null) {
            try (BufferedSource source = Okio.buffer(Okio.source(picture))) {
                // The whole file is read into memory and Base64 encoded, which grows it by a
                // third: a 3,000,000-byte JPEG becomes a 4,000,000-character string.
                request.setPicture(source.readByteString().base64());
            }
        }
        return request;
    }

    @Override
    public Single<Post> updateLikeStatus(long eventId, long componentId, long postId, boolean like) {
        // Like and unlike share the rest of the chain; whichever route is chosen, the post it
        // answers is stored.
        return wallServiceSingle.flatMap(service -> (like
                ? service.likePost(eventId, componentId, postId)
                : service.unlikePost(eventId, componentId, postId)).singleOrError())
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    @Override
    public Single<Post> postComment(long eventId, long componentId, long postId, String comment) {
        return wallServiceSingle.flatMap(service -> service.postComment(eventId, componentId, postId, comment)
                .singleOrError())
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    @Override
    public Completable deleteComment(long eventId, long componentId, long postId, long commentId) {
        // ignoreElement drops the response body, so nothing local changes here.
        return wallServiceSingle.flatMap(service -> service.deleteComment(eventId, componentId, postId, commentId)
                .singleOrError())
                .ignoreElement();
    }

    @Override
    public Completable deletePost(long eventId, long componentId, long postId) {
        // The stored post is removed only after the server deleted it.
        return wallServiceSingle.flatMap(service -> service.deletePost(eventId, componentId, postId)
                .singleOrError())
                .flatMapCompletable(response -> executeTransaction(new DeletePostTransaction(this, postId)));
    }

    @Override
    public Completable reportPost(long eventId, long componentId, long postId) {
        // Only after the server accepts the report is the post changed locally, through
        // ReportPostTransaction.
        return wallServiceSingle.flatMap(service -> service.reportPost(eventId, componentId, postId)
                .singleOrError())
                .flatMapCompletable(response -> executeTransaction(new ReportPostTransaction(this, postId)));
    }

    /**
     * Opens the default Realm on whichever thread subscribes, runs the transaction synchronously
     * there and closes the instance afterwards, even on failure; an exception from the transaction
     * becomes the Completable's error.
     */
    private Completable executeTransaction(Realm.Transaction transaction) {
        return Completable.fromAction(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(transaction);
            }
        });
    }
}
