package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the what's-up feed: builds the cards of an event and runs their actions.
 */
public interface WhatsUpPresenter extends BaseListFragmentPresenter<WhatsUpItem, WhatsUpView> {

    void executeWhatsUp(long eventId);

    void executeAnnouncementPage(Announcement announcement);

    void executeReferUrl();

    void contactAttendee(long receiverId, long eventId, String message);

    void addConnection(long userId);

    void removeConnection(long userId);

    void openMeWithEdit();
}
