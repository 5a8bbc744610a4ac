package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView;

/**
 * View contract of the user card dialog.
 */
public interface UserDialogView extends BaseDialogFragmentView {

    void fillUser(User user);

    /**
     * Shows the action button with the label of what a tap will do.
     */
    void setupAction(@StringRes int actionTextResId);
}
