package com.zalviren.carbon.provider.network.interactor.wall;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Post;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;

/**
 * Actions on wall posts: post, like, comment, delete a comment, delete and report.
 */
public interface WallInteractor {

    /**
     * Posts on the wall; the caption may be empty or the picture (a JPEG file) null, not both.
     */
    Single<Post> createPost(long eventId, long componentId, String caption, @Nullable File picture);

    Single<Post> updateLikeStatus(long eventId, long componentId, long postId, boolean like);

    Single<Post> postComment(long eventId, long componentId, long postId, String comment);

    /**
     * Deletes one of the user's own comments on the back end only; the caller removes the stored
     * comment.
     */
    Completable deleteComment(long eventId, long componentId, long postId, long commentId);

    Completable deletePost(long eventId, long componentId, long postId);

    Completable reportPost(long eventId, long componentId, long postId);
}
