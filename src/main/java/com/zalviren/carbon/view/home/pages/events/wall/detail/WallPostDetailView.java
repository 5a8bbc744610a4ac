package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View contract of a wall post's detail screen.
 */
public interface WallPostDetailView extends BaseFragmentView {

    Post getPost();

    void updatePostDetail(Post post);

    void clearCommentInput();

    /**
     * Leaves the screen, as the toolbar's back icon does.
     */
    void onNavigationClick();

    /**
     * Restarts the home screen, for the wall shown outside it.
     */
    void goToHome();
}
