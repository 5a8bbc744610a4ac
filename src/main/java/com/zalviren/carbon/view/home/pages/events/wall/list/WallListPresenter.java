package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of a wall's post list.
 */
public interface WallListPresenter extends BaseListFragmentPresenter<Post, WallListView> {

    /**
     * Shows the stored posts of the wall and loads the first page from the back end.
     */
    void executeWallPostList(long eventId, long componentId);

    /**
     * Likes the post, or unlikes it when the user already likes it.
     */
    void updateLikeStatus(Post post);

    void deletePost(Post post);

    void reportPost(Post post);

    void addConnection(long userId);

    void removeConnection(long userId);

    void openMeWithEdit();
}
