package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of ConnectionDetailModule; it
 * sees every binding of the component that creates it.
 */
@Subcomponent(modules = ConnectionDetailModule.class)
public interface ConnectionDetailSubComponent {
    // Injects
    void inject(ConnectionDetailToolbarFragment connectionDetailToolbarFragment);

    void inject(UserAccountListFragment userAccountListFragment);

    void inject(TogetherEventListFragment togetherEventListFragment);

    void inject(MeetingListFragment meetingListFragment);

    void inject(MeetingDetailFragment meetingDetailFragment);
}
