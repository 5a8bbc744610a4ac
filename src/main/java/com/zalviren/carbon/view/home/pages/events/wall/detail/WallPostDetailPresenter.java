package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter contract of a wall post's detail screen.
 */
public interface WallPostDetailPresenter extends BaseFragmentPresenter<WallPostDetailView> {

    void postComment(long eventId, Post post, String comment);

    /**
     * Likes the post, or unlikes it when the user already likes it.
     */
    void updateLikeStatus(long eventId, Post post);

    void deletePost(long eventId, Post post);

    void reportPost(long eventId, Post post);

    void addConnection(long userId);

    void removeConnection(long userId);

    void openMeWithEdit();
}
