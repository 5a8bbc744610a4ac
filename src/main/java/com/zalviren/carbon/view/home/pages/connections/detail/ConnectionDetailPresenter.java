package com.zalviren.carbon.view.home.pages.connections.detail;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the connection page.
 */
public interface ConnectionDetailPresenter extends BaseFragmentPresenter<ConnectionDetailView> {

    /**
     * Shows the stored connection and follows its changes; the page closes when it is gone.
     */
    void executeConnectionDetail(long connectionId);

    void updateNote(long connectionId, String note);

    void updateBookmarkStatus(long connectionId, boolean isBookmarked);

    /**
     * Opens the chat with the user on the chat tab.
     */
    void openChat(long userId);

    /**
     * Opens the chat with the user on the chat tab and the meeting proposal form in it.
     */
    void openMeetingRequest(long userId);
}
