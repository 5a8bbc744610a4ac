package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter;

/**
 * Presenter contract of the user card dialog.
 */
public interface UserDialogPresenter extends BaseDialogFragmentPresenter<UserDialogView> {

    /**
     * Shows the user and the action that fits the current user's relation with them; the
     * attendee id (-1 for none) gives the event-specific state.
     */
    void executeUser(User user, long attendeeId);
}
