package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract of a wall's post list.
 */
public interface WallListView extends BaseListFragmentView<Post> {

    void openPostDetail(Post post, boolean focusCommentInput);

    /**
     * Puts a new post at the top of the list.
     */
    void insertPostItem(Post post);

    /**
     * Restarts the home screen, for the wall shown outside it.
     */
    void goToHome();
}
