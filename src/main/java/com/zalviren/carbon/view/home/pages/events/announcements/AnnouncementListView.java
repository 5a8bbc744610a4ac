package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View of the announcement list of a component.
 */
public interface AnnouncementListView extends BaseListFragmentView<Announcement> {
}
