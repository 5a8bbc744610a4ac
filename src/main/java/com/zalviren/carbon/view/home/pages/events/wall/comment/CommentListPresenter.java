package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.model.entity.Comment;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of a post's comment list.
 */
public interface CommentListPresenter extends BaseListFragmentPresenter<Comment, CommentListView> {

    /**
     * Deletes one of the user's own comments.
     */
    void deleteComment(long eventId, Comment comment);

    void openMeWithEdit();

    void addConnection(long userId);

    void removeConnection(long userId);
}
