package com.zalviren.carbon.view.home.pages.me;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The Me page: the user's profile.
 */
public interface MeToolbarView extends BaseFragmentView {

    void updateUserView(User user);

    /**
     * Switches the page into edit mode.
     */
    void openEditMode();
}
