package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the announcement list: loads a component's announcements and keeps them current.
 */
public interface AnnouncementListPresenter extends BaseListFragmentPresenter<Announcement, AnnouncementListView> {

    void executeAnnouncementList(long componentId);
}
