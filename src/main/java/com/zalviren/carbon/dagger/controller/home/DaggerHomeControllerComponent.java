/*
 * Builds the object graph for the home screen. A root component turns an AppComponent and a
 * HomeControllerModule into a set of shared interactor providers. A tree of nested subcomponents,
 * one per screen area, then combines those providers with its own module to produce presenters and
 * inject them into fragments. Builder.build() constructs the root, which calls initialize() once
 * and assigns every provider field in dependency order; after that the fields are only read.
 * Interactors wrapped in DoubleCheck are created on first use and then reused by the root's
 * accessors and by every nested subcomponent, because the nested classes are inner classes that
 * read the root's fields. Presenter providers are not cached, so each injection asks the module
 * factory again.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideAddParticipantListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideChatFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideConversationDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideConversationPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideParticipantListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideProposeMeetingPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideConnectionDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideMeetingDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideMeetingListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideTogetherEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule_ProvideConnectionsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule_ProvideRequestListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideMyAgendaListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideAttendeeListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideItemListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideLocationListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvidePropertyListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideSessionDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule_ProvideAnnouncementListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule_ProvideAttendeeListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideCustomDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideItemListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideLocationListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvidePropertyListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideSessionListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule_ProvideCustomComponentListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule_ProvideFollowUsListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideBannerPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideComponentsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideEventHomePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideWhatsUpPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule_ProvideMapToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule_ProvideEventOverviewPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideEventsToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideFeaturedListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideMyEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvidePastEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideUpcomingEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvidePastSearchResultListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideSearchPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideUpcomingSearchResultListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeModule_ProvideMeToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountAddPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountUpdatePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule_ProvideRatingDetailFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideLocationPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideShakePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideShakerResultPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule_ProvideWallListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule_ProvidePostCreateToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideCommentListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideLikerListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideWallPostDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.HomeActivityPresenter;
import com.zalviren.carbon.view.home.HomeActivity_MembersInjector;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.chat.ChatFragmentPresenter;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chat.NewChatFragment;
import com.zalviren.carbon.view.home.pages.chat.NewChatFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.AddParticipantListFragment;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.AddParticipantListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.AddParticipantListPresenter;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationPresenter;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailPresenter;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListPresenter;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingFragment;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenter;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenter;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.me.MeFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.ShakePresenter;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenter;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragment;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragment_MembersInjector;
import com.layer.sdk.LayerClient;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Root implementation of HomeControllerComponent. All its provider fields are written only inside
 * initialize() during construction and are never reassigned. After build() returns, the accessor
 * methods and any subcomponent created from this instance can read them. Each instance owns its
 * own DoubleCheck caches. Two components from two build() calls therefore hold separate cached
 * EventInteractor, ConnectionInteractor and other interactors. Subcomponents created from one root
 * instance all share that root's interactors.
 */
@SuppressWarnings("unchecked")
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  /**
   * Backed by the AppComponent and not cached here: each get() calls
   * appComponent.layerInteractor() again. It is consumed by the home activity presenter, the
   * settings presenter and the conversation detail presenter.
   */
  private Provider<LayerInteractor> layerInteractorProvider;

  /**
   * Backed by the AppComponent, with no caching in this class. It feeds the event, user and
   * account interactor factories and the settings presenter.
   */
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * Backed by the AppComponent. It feeds the event, user and account interactor factories, which
   * are the ones in this file that take a realm dependency.
   */
  private Provider<RealmInteractor> realmInteractorProvider;

  /**
   * Provides an RxJava Single that yields the network manager, not the manager itself. The null
   * check in its factory applies to the Single object only. Every interactor factory in
   * initialize() except the realtime manager's takes this provider.
   */
  private Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  /**
   * Cached per component. The same RealTimeManager object reaches the event, connection, user,
   * meeting, shake and account interactor factories and the realtimeManager() accessor.
   */
  private Provider<RealTimeManager> provideRealTimeManagerProvider;

  /**
   * Cached per component and the dependency passed most widely in this file. It feeds the home
   * presenter, the shake interactor and presenters in the events, landing, agenda, search, wall,
   * custom, attendee, map, connections, chat and global search subcomponents.
   */
  private Provider<EventInteractor> provideEventInteractorProvider;

  /**
   * Cached per component. Besides many presenters, it is an input to the meeting interactor
   * factory, so it must be assigned before that field.
   */
  private Provider<ConnectionInteractor> provideConnectionInteractorProvider;

  /**
   * Cached per component. It is used by the home activity presenter, the Me toolbar presenter, the
   * settings presenter and the conversation detail presenter.
   */
  private Provider<UserInteractor> provideUserInteractorProvider;

  /**
   * Not cached. Every get(), and therefore every inject(HomeActivity), asks the module for a
   * presenter using the layer, event, connection and user interactor providers.
   */
  private Provider<HomeActivityPresenter> provideHomeActivityPresenterProvider;

  /**
   * OpenUriProvider from the AppComponent. Many fragment injectors take it alongside their
   * presenter, so it must be assigned before homeActivityMembersInjector is built.
   */
  private Provider<OpenUriProvider> inAppBrowserProvider;

  /**
   * Built once in initialize() and reused for every HomeActivity injection. It holds providers
   * rather than values, so each injection pulls values from them at that moment.
   */
  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  /**
   * Cached per component. It is built from the network Single, the connection interactor provider
   * and the realtime manager.
   */
  private Provider<MeetingInteractor> provideMeetingInteractorProvider;

  /**
   * The one interactor provider in this component without DoubleCheck. Each get() goes back to the
   * module method.
   */
  private Provider<ShakeInteractor> provideShakeInteractorProvider;

  /**
   * Cached per component. It is used by the Me toolbar, account list, update and add presenters
   * and by the connection account list presenter.
   */
  private Provider<AccountInteractor> provideAccountInteractorProvider;

  /**
   * Cached per component. It depends only on the module and the network Single, and is used across
   * the wall list, wall post detail and post create screens.
   */
  private Provider<WallInteractor> provideWallInteractorProvider;

  /**
   * Cached per component. It is used by item list and custom detail presenters and by the rating
   * presenter.
   */
  private Provider<ItemInteractor> provideItemInteractorProvider;

  /**
   * Cached per component. It is used by agenda, session list, session detail, global search and
   * rating presenters.
   */
  private Provider<SessionInteractor> provideSessionInteractorProvider;

  /**
   * Cached per component. It is used by attendee list, participant list, What's Up and global
   * search presenters.
   */
  private Provider<AttendeeInteractor> provideAttendeeInteractorProvider;

  /**
   * Backed by the AppComponent and read only by the account add and settings presenter factories
   * inside subcomponents.
   */
  private Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

  /**
   * Backed by the AppComponent and read only by the chat subcomponent's ChatFragment,
   * NewChatFragment and ConversationFragment injectors.
   */
  private Provider<LayerClient> layerClientProvider;

  /**
   * Backed by the AppComponent and read only by the ShakeFragment injector.
   */
  private Provider<FrameActivityManager> frameActivityManagerProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already supplied a module and
   * rejected a missing AppComponent. Wiring happens inside the constructor, so no caller ever sees
   * a component with unassigned provider fields.
   */
  private DaggerHomeControllerComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder with neither field set. appComponent(...) must be called before build(),
   * while the module is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order here is dependency order. Each create(...) call receives the provider fields
   * it lists as they are at that moment, so a field used as an argument must be assigned above its
   * use, or the factory gets null. For example, the meeting interactor comes after the connection
   * interactor, and homeActivityMembersInjector comes after the home presenter and browser
   * providers. The builder is read only in this method, so changing the builder after build() has
   * no effect on this component.
   */
  private void initialize(final Builder builder) {
    // Each AppComponent-backed provider follows this shape. The anonymous Factory copies
    // builder.appComponent into its own final field when created, then calls the matching
    // AppComponent method on every get(). Nothing is cached, so what the AppComponent returns on
    // each call is what the dependent receives.
    this.layerInteractorProvider =
        new Factory<LayerInteractor>() {
          // Captured once when the anonymous class is instantiated. build() throws before
          // construction if appComponent is null, so this field is never null.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LayerInteractor get() {
            // A null return from the AppComponent throws NullPointerException with this message
            // here, at the point of lookup, instead of passing null into a presenter or
            // interactor.
            return Preconditions.checkNotNull(
                appComponent.layerInteractor(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same delegation shape as above, for the session manager.
    this.sessionManagerProvider =
        new Factory<SessionManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SessionManager get() {
            return Preconditions.checkNotNull(
                appComponent.sessionManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same delegation shape, for the realm interactor.
    this.realmInteractorProvider =
        new Factory<RealmInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.realmInteractor(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The null check covers only the Single returned by carbonNetworkManagerSingle(). Whether the
    // Single later emits a manager or an error is outside this check.
    this.carbonNetworkManagerSingleProvider =
        new Factory<Single<CarbonNetworkManager>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Single<CarbonNetworkManager> get() {
            return Preconditions.checkNotNull(
                appComponent.carbonNetworkManagerSingle(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck stores the first value the module factory returns and hands it back on every
    // later get(), with locking so two threads making the first call still end up with one
    // instance. If the module method throws, nothing is stored and the next get() tries again.
    this.provideRealTimeManagerProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideRealTimeManagerFactory.create(builder.homeControllerModule));

    // Takes the session, realm, network and realtime providers, so all four must be assigned
    // above. Because of DoubleCheck the module method succeeds at most once per component.
    // Example: eventInteractor() called twice, plus a presenter built in any subcomponent, all
    // receive the same EventInteractor object.
    this.provideEventInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideEventInteractorFactory.create(
                builder.homeControllerModule,
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider,
                provideRealTimeManagerProvider));

    // Needs only the network Single and the cached realtime manager. It must be assigned before
    // the meeting interactor, which takes this field as an argument.
    this.provideConnectionInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideConnectionInteractorFactory.create(
                builder.homeControllerModule,
                carbonNetworkManagerSingleProvider,
                provideRealTimeManagerProvider));

    // Uses the same four inputs as the event interactor, so the session, realm, network and
    // realtime fields must already be set.
    this.provideUserInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideUserInteractorFactory.create(
                builder.homeControllerModule,
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider,
                provideRealTimeManagerProvider));

    // Left without DoubleCheck, so the module builds a presenter on each request. Example:
    // injecting two HomeActivity instances means two module calls, while the event, connection and
    // user interactors passed in stay the cached ones.
    this.provideHomeActivityPresenterProvider =
        HomeControllerModule_ProvideHomeActivityPresenterFactory.create(
            builder.homeControllerModule,
            layerInteractorProvider,
            provideEventInteractorProvider,
            provideConnectionInteractorProvider,
            provideUserInteractorProvider);

    // Same delegation shape. Many fragment injectors, starting with the home activity injector
    // right below, take this provider, so it has to be set here.
    this.inAppBrowserProvider =
        new Factory<OpenUriProvider>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OpenUriProvider get() {
            return Preconditions.checkNotNull(
                appComponent.inAppBrowserProvider(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes the presenter provider first and the browser provider second. Both fields are assigned
    // just above, which is why this line cannot move higher.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(provideHomeActivityPresenterProvider, inAppBrowserProvider);

    // Placed after the connection interactor because it receives
    // provideConnectionInteractorProvider. Moving it earlier would hand the factory a null
    // provider.
    this.provideMeetingInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideMeetingInteractorFactory.create(
                builder.homeControllerModule,
                carbonNetworkManagerSingleProvider,
                provideConnectionInteractorProvider,
                provideRealTimeManagerProvider));

    // Not wrapped in DoubleCheck, so each get() calls the module with the cached event interactor
    // and realtime manager. Example: calling shakeInteractor() twice makes two module calls;
    // whether both return the same object is decided by the module.
    this.provideShakeInteractorProvider =
        HomeControllerModule_ProvideShakeInteractorFactory.create(
            builder.homeControllerModule, provideEventInteractorProvider, provideRealTimeManagerProvider);

    // Same four inputs as the event and user interactors, cached per component.
    this.provideAccountInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideAccountInteractorFactory.create(
                builder.homeControllerModule,
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider,
                provideRealTimeManagerProvider));

    // Needs only the module and the network Single, so it has no ordering constraint beyond that
    // field.
    this.provideWallInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideWallInteractorFactory.create(
                builder.homeControllerModule, carbonNetworkManagerSingleProvider));

    // Same shape as the wall interactor: module plus network Single, cached.
    this.provideItemInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideItemInteractorFactory.create(
                builder.homeControllerModule, carbonNetworkManagerSingleProvider));

    // Same shape: module plus network Single, cached per component.
    this.provideSessionInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideSessionInteractorFactory.create(
                builder.homeControllerModule, carbonNetworkManagerSingleProvider));

    // Same shape: module plus network Single, cached per component.
    this.provideAttendeeInteractorProvider =
        DoubleCheck.provider(
            HomeControllerModule_ProvideAttendeeInteractorFactory.create(
                builder.homeControllerModule, carbonNetworkManagerSingleProvider));

    // No factory in this method uses it. Subcomponents read it only after construction has
    // finished, so its position within initialize() does not matter.
    this.linkedInAuthInteractorProvider =
        new Factory<LinkedInAuthInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LinkedInAuthInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.linkedInAuthInteractor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Used only by chat fragment injectors in a subcomponent, so like the LinkedIn provider it has
    // no ordering constraint here.
    this.layerClientProvider =
        new Factory<LayerClient>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LayerClient get() {
            return Preconditions.checkNotNull(
                appComponent.layerClient(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Assigned last and used only by the shake subcomponent, which reads it after the root has
    // finished initializing.
    this.frameActivityManagerProvider =
        new Factory<FrameActivityManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FrameActivityManager get() {
            return Preconditions.checkNotNull(
                appComponent.frameActivityManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
  }

  /**
   * Fills the activity's injected members through the stored injector. This yields a newly
   * requested HomeActivityPresenter and the current OpenUriProvider each time it is called.
   */
  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Returns the cached RealTimeManager, the same object the interactors in this component were
   * built with.
   */
  @Override
  public RealTimeManager realtimeManager() {
    return provideRealTimeManagerProvider.get();
  }

  /**
   * Cached: repeated calls return one MeetingInteractor per component.
   */
  @Override
  public MeetingInteractor meetingInteractor() {
    return provideMeetingInteractorProvider.get();
  }

  /**
   * Uncached: each call runs the module method again, unlike the other interactor accessors here.
   */
  @Override
  public ShakeInteractor shakeInteractor() {
    return provideShakeInteractorProvider.get();
  }

  /**
   * Cached per component, the same instance presenters in every subcomponent receive.
   */
  @Override
  public UserInteractor userInteractor() {
    return provideUserInteractorProvider.get();
  }

  /**
   * Cached per component. This is the same EventInteractor every nested presenter factory is
   * given.
   */
  @Override
  public EventInteractor eventInteractor() {
    return provideEventInteractorProvider.get();
  }

  @Override
  public ConnectionInteractor connectionInteractor() {
    return provideConnectionInteractorProvider.get();
  }

  @Override
  public AccountInteractor accountInteractor() {
    return provideAccountInteractorProvider.get();
  }

  @Override
  public WallInteractor wallInteractor() {
    return provideWallInteractorProvider.get();
  }

  @Override
  public ItemInteractor itemInteractor() {
    return provideItemInteractorProvider.get();
  }

  @Override
  public SessionInteractor sessionInteractor() {
    return provideSessionInteractorProvider.get();
  }

  @Override
  public AttendeeInteractor attendeeInteractor() {
    return provideAttendeeInteractorProvider.get();
  }

  /**
   * Each call builds a fresh EventsSubComponentImpl with its own presenter providers and
   * injectors, while the interactors stay the root's cached ones. A null module throws
   * NullPointerException from the subcomponent constructor.
   */
  @Override
  public EventsSubComponent createEventsSubComponent(EventsModule eventsModule) {
    return new EventsSubComponentImpl(eventsModule);
  }

  /**
   * Each call yields a separate Me subcomponent. Its account and settings children are created
   * from that instance, not from the root.
   */
  @Override
  public MeSubComponent createMeSubComponent(MeModule meModule) {
    return new MeSubComponentImpl(meModule);
  }

  /**
   * Returns a new landing subcomponent. It is the parent of nine further subcomponents, including
   * its own event overview variant.
   */
  @Override
  public EventLandingSubComponent createEventLandingSubComponent(
      EventLandingModule eventLandingModule) {
    return new EventLandingSubComponentImpl(eventLandingModule);
  }

  /**
   * A new connections subcomponent per call. Connection detail subcomponents are created from it.
   */
  @Override
  public ConnectionsSubComponent createConnectionsSubComponent(ConnectionsModule connectionsModule) {
    return new ConnectionsSubComponentImpl(connectionsModule);
  }

  /**
   * A new chat subcomponent per call. Its injectors draw on the Layer client provider and the
   * shared interactors.
   */
  @Override
  public ChatSubComponent createChatSubComponent(ChatModule chatModule) {
    return new ChatSubComponentImpl(chatModule);
  }

  /**
   * A new shake subcomponent per call. Its location presenter uses the uncached shake interactor
   * provider.
   */
  @Override
  public ShakeSubComponent createShakeSubComponent(ShakeModule shakeModule) {
    return new ShakeSubComponentImpl(shakeModule);
  }

  /**
   * A new rating subcomponent per call, wired to the session and item interactors.
   */
  @Override
  public RatingDetailSubComponent createRatingDetailSubComponent(RatingModule ratingModule) {
    return new RatingDetailSubComponentImpl(ratingModule);
  }

  /**
   * Wires the event list area: a toolbar presenter for EventsFragment and four list presenters
   * (featured, mine, past, upcoming). Each presenter is built from this module and the root's
   * cached EventInteractor. As an inner class it reads provideEventInteractorProvider and
   * inAppBrowserProvider from the enclosing root. It also creates the search and event overview
   * subcomponents nested in it.
   */
  private final class EventsSubComponentImpl implements EventsSubComponent {
    /**
     * Passed to every factory in initialize(). The constructor rejects null before initialize()
     * runs, so this is never null here.
     */
    private final EventsModule eventsModule;

    private Provider<EventsToolbarPresenter> provideEventsToolbarPresenterProvider;

    private MembersInjector<EventsFragment> eventsFragmentMembersInjector;

    private Provider<FeaturedEventListPresenter> provideFeaturedListPresenterProvider;

    private MembersInjector<FeaturedEventListFragment> featuredEventListFragmentMembersInjector;

    private Provider<MyEventListPresenter> provideMyEventListPresenterProvider;

    private MembersInjector<MyEventListFragment> myEventListFragmentMembersInjector;

    private Provider<PastEventListPresenter> providePastEventListPresenterProvider;

    private MembersInjector<PastEventListFragment> pastEventListFragmentMembersInjector;

    private Provider<UpcomingEventListPresenter> provideUpcomingEventListPresenterProvider;

    private MembersInjector<UpcomingEventListFragment> upcomingEventListFragmentMembersInjector;

    /**
     * The null check comes before initialize() because each factory call there receives the
     * module. A missing module fails at creation with NullPointerException instead of when a
     * fragment is injected.
     */
    private EventsSubComponentImpl(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
      initialize();
    }

    /**
     * Each presenter provider is assigned immediately before the injector that takes it; reversing
     * a pair would hand the injector a null provider.
     */
    private void initialize() {
      this.provideEventsToolbarPresenterProvider =
          EventsModule_ProvideEventsToolbarPresenterFactory.create(
              eventsModule, provideEventInteractorProvider);

      // EventsFragment receives both the toolbar presenter and the root's OpenUriProvider; the
      // list fragments below receive only their presenter.
      this.eventsFragmentMembersInjector =
          EventsFragment_MembersInjector.create(
              provideEventsToolbarPresenterProvider, inAppBrowserProvider);

      // Not cached: every injection of a featured list fragment asks the module for a presenter,
      // always with the same shared EventInteractor.
      this.provideFeaturedListPresenterProvider =
          EventsModule_ProvideFeaturedListPresenterFactory.create(
              eventsModule, provideEventInteractorProvider);

      this.featuredEventListFragmentMembersInjector =
          FeaturedEventListFragment_MembersInjector.create(provideFeaturedListPresenterProvider);

      // Same pattern for the user's own event list, backed by the shared EventInteractor.
      this.provideMyEventListPresenterProvider =
          EventsModule_ProvideMyEventListPresenterFactory.create(
              eventsModule, provideEventInteractorProvider);

      this.myEventListFragmentMembersInjector =
          MyEventListFragment_MembersInjector.create(provideMyEventListPresenterProvider);

      // Same pattern for past events.
      this.providePastEventListPresenterProvider =
          EventsModule_ProvidePastEventListPresenterFactory.create(
              eventsModule, provideEventInteractorProvider);

      this.pastEventListFragmentMembersInjector =
          PastEventListFragment_MembersInjector.create(providePastEventListPresenterProvider);

      // Same pattern for upcoming events.
      this.provideUpcomingEventListPresenterProvider =
          EventsModule_ProvideUpcomingEventListPresenterFactory.create(
              eventsModule, provideEventInteractorProvider);

      this.upcomingEventListFragmentMembersInjector =
          UpcomingEventListFragment_MembersInjector.create(provideUpcomingEventListPresenterProvider);
    }

    /**
     * Injects a newly requested toolbar presenter and the browser provider into the fragment.
     */
    @Override
    public void inject(EventsFragment eventsFragment) {
      eventsFragmentMembersInjector.injectMembers(eventsFragment);
    }

    @Override
    public void inject(FeaturedEventListFragment featuredEventListFragment) {
      featuredEventListFragmentMembersInjector.injectMembers(featuredEventListFragment);
    }

    @Override
    public void inject(MyEventListFragment myEventListFragment) {
      myEventListFragmentMembersInjector.injectMembers(myEventListFragment);
    }

    @Override
    public void inject(PastEventListFragment pastEventListFragment) {
      pastEventListFragmentMembersInjector.injectMembers(pastEventListFragment);
    }

    @Override
    public void inject(UpcomingEventListFragment upcomingEventListFragment) {
      upcomingEventListFragmentMembersInjector.injectMembers(upcomingEventListFragment);
    }

    /**
     * Builds a search subcomponent nested in this one. Its providers read the root's
     * EventInteractor directly.
     */
    @Override
    public SearchSubComponent createSearchSubComponent(SearchModule searchModule) {
      return new SearchSubComponentImpl(searchModule);
    }

    /**
     * Returns the event overview class nested under this events subcomponent, not the one nested
     * under the landing subcomponent, though both wire EventOverviewFragment the same way.
     */
    @Override
    public EventOverviewSubComponent createEventOverviewSubComponent(
        EventOverviewModule eventOverviewModule) {
      return new EventOverviewSubComponentImpl(eventOverviewModule);
    }

    /**
     * Wires EventOverviewFragment with a presenter from this module and the root's
     * EventInteractor, plus the OpenUriProvider. A class with the same name and wiring is nested
     * under EventLandingSubComponentImpl. They are separate types, so an edit to one does not
     * affect fragments injected through the other.
     */
    private final class EventOverviewSubComponentImpl implements EventOverviewSubComponent {
      private final EventOverviewModule eventOverviewModule;

      private Provider<EventOverviewPresenter> provideEventOverviewPresenterProvider;

      private MembersInjector<EventOverviewFragment> eventOverviewFragmentMembersInjector;

      /**
       * Rejects a null module before the presenter factory can capture it.
       */
      private EventOverviewSubComponentImpl(EventOverviewModule eventOverviewModule) {
        this.eventOverviewModule = Preconditions.checkNotNull(eventOverviewModule);
        initialize();
      }

      /**
       * The presenter provider must be set before the injector, which receives it along with the
       * browser provider.
       */
      private void initialize() {
        this.provideEventOverviewPresenterProvider =
            EventOverviewModule_ProvideEventOverviewPresenterFactory.create(
                eventOverviewModule, provideEventInteractorProvider);

        this.eventOverviewFragmentMembersInjector =
            EventOverviewFragment_MembersInjector.create(
                provideEventOverviewPresenterProvider, inAppBrowserProvider);
      }

      /**
       * Each call pulls a fresh presenter request from the module through the stored injector.
       */
      @Override
      public void inject(EventOverviewFragment eventOverviewFragment) {
        eventOverviewFragmentMembersInjector.injectMembers(eventOverviewFragment);
      }
    }

    /**
     * Wires the search screen and its two result lists. All three presenters come from this module
     * and the shared EventInteractor.
     */
    private final class SearchSubComponentImpl implements SearchSubComponent {
      private final SearchModule searchModule;

      /**
       * Drives SearchFragment only; the result lists have their own providers below.
       */
      private Provider<SearchFragmentPresenter> provideSearchPresenterProvider;

      private MembersInjector<SearchFragment> searchFragmentMembersInjector;

      /**
       * This provider and the upcoming one have the same type, SearchResultPresenter. Which one a
       * fragment receives depends only on which injector it is paired with below. Swapping the two
       * fields in the injector create calls would give each list the other's presenter, and the
       * type system would not catch it.
       */
      private Provider<SearchResultPresenter> providePastSearchResultListPresenterProvider;

      private MembersInjector<SearchPastEventListFragment> searchPastEventListFragmentMembersInjector;

      private Provider<SearchResultPresenter> provideUpcomingSearchResultListPresenterProvider;

      private MembersInjector<SearchUpcomingEventListFragment>
          searchUpcomingEventListFragmentMembersInjector;

      /**
       * The null check guards all three factory calls in initialize().
       */
      private SearchSubComponentImpl(SearchModule searchModule) {
        this.searchModule = Preconditions.checkNotNull(searchModule);
        initialize();
      }

      /**
       * Three presenter and injector pairs, each presenter assigned just above the injector that
       * consumes it.
       */
      private void initialize() {
        this.provideSearchPresenterProvider =
            SearchModule_ProvideSearchPresenterFactory.create(
                searchModule, provideEventInteractorProvider);

        this.searchFragmentMembersInjector =
            SearchFragment_MembersInjector.create(provideSearchPresenterProvider);

        // Past results come from the module's past-results method.
        this.providePastSearchResultListPresenterProvider =
            SearchModule_ProvidePastSearchResultListPresenterFactory.create(
                searchModule, provideEventInteractorProvider);

        this.searchPastEventListFragmentMembersInjector =
            SearchPastEventListFragment_MembersInjector.create(
                providePastSearchResultListPresenterProvider);

        // Upcoming results come from a separate module method, with the same EventInteractor
        // input.
        this.provideUpcomingSearchResultListPresenterProvider =
            SearchModule_ProvideUpcomingSearchResultListPresenterFactory.create(
                searchModule, provideEventInteractorProvider);

        this.searchUpcomingEventListFragmentMembersInjector =
            SearchUpcomingEventListFragment_MembersInjector.create(
                provideUpcomingSearchResultListPresenterProvider);
      }

      @Override
      public void inject(SearchFragment searchFragment) {
        searchFragmentMembersInjector.injectMembers(searchFragment);
      }

      /**
       * Routes to the injector built from the past-results provider.
       */
      @Override
      public void inject(SearchPastEventListFragment searchPastEventListFragment) {
        searchPastEventListFragmentMembersInjector.injectMembers(searchPastEventListFragment);
      }

      /**
       * Routes to the injector built from the upcoming-results provider.
       */
      @Override
      public void inject(SearchUpcomingEventListFragment searchUpcomingEventListFragment) {
        searchUpcomingEventListFragmentMembersInjector.injectMembers(searchUpcomingEventListFragment);
      }
    }
  }

  /**
   * Wires the Me area's toolbar presenter from the shared user and account interactors. It creates
   * the account and settings subcomponents, which are inner classes of this one and so see the
   * root's providers through it.
   */
  private final class MeSubComponentImpl implements MeSubComponent {
    private final MeModule meModule;

    private Provider<MeToolbarPresenter> provideMeToolbarPresenterProvider;

    private MembersInjector<MeFragment> meFragmentMembersInjector;

    private MeSubComponentImpl(MeModule meModule) {
      this.meModule = Preconditions.checkNotNull(meModule);
      initialize();
    }

    private void initialize() {
      // The Me toolbar presenter takes two cached interactors, user and account, so both root
      // fields must be set; they are, since the root finishes initializing before any subcomponent
      // exists.
      this.provideMeToolbarPresenterProvider =
          MeModule_ProvideMeToolbarPresenterFactory.create(
              meModule, provideUserInteractorProvider, provideAccountInteractorProvider);

      this.meFragmentMembersInjector =
          MeFragment_MembersInjector.create(provideMeToolbarPresenterProvider);
    }

    @Override
    public void inject(MeFragment meFragment) {
      meFragmentMembersInjector.injectMembers(meFragment);
    }

    /**
     * New account subcomponent per call; each has its own presenter providers.
     */
    @Override
    public AccountSubComponent createAccountSubComponent(AccountModule accountModule) {
      return new AccountSubComponentImpl(accountModule);
    }

    /**
     * New settings subcomponent per call.
     */
    @Override
    public SettingsSubComponent createSettingsSubComponent(SettingsModule settingsModule) {
      return new SettingsSubComponentImpl(settingsModule);
    }

    /**
     * Wires the account list, update and add fragments. All presenters share the root's cached
     * AccountInteractor; the add presenter also takes the LinkedIn auth interactor.
     */
    private final class AccountSubComponentImpl implements AccountSubComponent {
      private final AccountModule accountModule;

      private Provider<AccountListPresenter> provideAccountListPresenterProvider;

      private MembersInjector<AccountListFragment> accountListFragmentMembersInjector;

      private Provider<AccountUpdatePresenter> provideAccountUpdatePresenterProvider;

      private MembersInjector<AccountUpdateFragment> accountUpdateFragmentMembersInjector;

      private Provider<AccountAddPresenter> provideAccountAddPresenterProvider;

      private MembersInjector<AccountAddFragment> accountAddFragmentMembersInjector;

      private AccountSubComponentImpl(AccountModule accountModule) {
        this.accountModule = Preconditions.checkNotNull(accountModule);
        initialize();
      }

      /**
       * The list presenter provider is set first because the update fragment's injector, two steps
       * later, needs it as well as the update provider.
       */
      private void initialize() {
        this.provideAccountListPresenterProvider =
            AccountModule_ProvideAccountListPresenterFactory.create(
                accountModule, provideAccountInteractorProvider);

        this.accountListFragmentMembersInjector =
            AccountListFragment_MembersInjector.create(provideAccountListPresenterProvider);

        this.provideAccountUpdatePresenterProvider =
            AccountModule_ProvideAccountUpdatePresenterFactory.create(
                accountModule, provideAccountInteractorProvider);

        // AccountUpdateFragment receives two presenter providers, the list one and the update one.
        // Each injection therefore makes two separate module requests.
        this.accountUpdateFragmentMembersInjector =
            AccountUpdateFragment_MembersInjector.create(
                provideAccountListPresenterProvider, provideAccountUpdatePresenterProvider);

        // The only account presenter that also needs LinkedIn auth, read from the root's
        // AppComponent-backed provider.
        this.provideAccountAddPresenterProvider =
            AccountModule_ProvideAccountAddPresenterFactory.create(
                accountModule, provideAccountInteractorProvider, linkedInAuthInteractorProvider);

        this.accountAddFragmentMembersInjector =
            AccountAddFragment_MembersInjector.create(provideAccountAddPresenterProvider);
      }

      @Override
      public void inject(AccountListFragment accountListFragment) {
        accountListFragmentMembersInjector.injectMembers(accountListFragment);
      }

      /**
       * Uses a no-op injector: the call leaves EditAccountsFragment unchanged and supplies it with
       * no dependencies.
       */
      @Override
      public void inject(EditAccountsFragment editAccountsFragment) {
        MembersInjectors.<EditAccountsFragment>noOp().injectMembers(editAccountsFragment);
      }

      @Override
      public void inject(AccountUpdateFragment accountUpdateFragment) {
        accountUpdateFragmentMembersInjector.injectMembers(accountUpdateFragment);
      }

      @Override
      public void inject(AccountAddFragment accountAddFragment) {
        accountAddFragmentMembersInjector.injectMembers(accountAddFragment);
      }
    }

    /**
     * Wires the settings screen. Its presenter takes four root providers: session manager, user
     * interactor, layer interactor and LinkedIn auth.
     */
    private final class SettingsSubComponentImpl implements SettingsSubComponent {
      private final SettingsModule settingsModule;

      private Provider<SettingsPresenter> provideSettingsPresenterProvider;

      private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

      private SettingsSubComponentImpl(SettingsModule settingsModule) {
        this.settingsModule = Preconditions.checkNotNull(settingsModule);
        initialize();
      }

      private void initialize() {
        // Mixes cached and uncached inputs: the user interactor is cached, while the session
        // manager, layer interactor and LinkedIn providers call the AppComponent on each get().
        this.provideSettingsPresenterProvider =
            SettingsModule_ProvideSettingsPresenterFactory.create(
                settingsModule,
                sessionManagerProvider,
                provideUserInteractorProvider,
                layerInteractorProvider,
                linkedInAuthInteractorProvider);

        // Argument order here is browser provider first, then presenter, the reverse of most
        // fragment injectors in this file.
        this.settingsFragmentMembersInjector =
            SettingsFragment_MembersInjector.create(
                inAppBrowserProvider, provideSettingsPresenterProvider);
      }

      @Override
      public void inject(SettingsFragment settingsFragment) {
        settingsFragmentMembersInjector.injectMembers(settingsFragment);
      }
    }
  }

  /**
   * Wires the event landing screen's four sections (landing, components, What's Up, banners). It
   * creates nine child subcomponents for the areas reachable from it. All children are nested
   * inner classes, so they reach the root's interactors and this class's state through the
   * enclosing instances.
   */
  private final class EventLandingSubComponentImpl implements EventLandingSubComponent {
    private final EventLandingModule eventLandingModule;

    private Provider<EventLandingPresenter> provideEventHomePresenterProvider;

    private MembersInjector<EventLandingFragment> eventLandingFragmentMembersInjector;

    private Provider<ComponentsPresenter> provideComponentsPresenterProvider;

    private MembersInjector<ComponentsFragment> componentsFragmentMembersInjector;

    private Provider<WhatsUpPresenter> provideWhatsUpPresenterProvider;

    private MembersInjector<WhatsUpFragment> whatsUpFragmentMembersInjector;

    private Provider<BannerPresenter> provideBannerPresenterProvider;

    private MembersInjector<BannersFragment> bannersFragmentMembersInjector;

    private EventLandingSubComponentImpl(EventLandingModule eventLandingModule) {
      this.eventLandingModule = Preconditions.checkNotNull(eventLandingModule);
      initialize();
    }

    private void initialize() {
      // The landing presenter uses only the shared EventInteractor; the injector after it adds the
      // browser provider.
      this.provideEventHomePresenterProvider =
          EventLandingModule_ProvideEventHomePresenterFactory.create(
              eventLandingModule, provideEventInteractorProvider);

      this.eventLandingFragmentMembersInjector =
          EventLandingFragment_MembersInjector.create(
              provideEventHomePresenterProvider, inAppBrowserProvider);

      // The components presenter is likewise built from the module and the EventInteractor alone.
      this.provideComponentsPresenterProvider =
          EventLandingModule_ProvideComponentsPresenterFactory.create(
              eventLandingModule, provideEventInteractorProvider);

      this.componentsFragmentMembersInjector =
          ComponentsFragment_MembersInjector.create(provideComponentsPresenterProvider);

      // What's Up needs three cached interactors: event, connection and attendee.
      this.provideWhatsUpPresenterProvider =
          EventLandingModule_ProvideWhatsUpPresenterFactory.create(
              eventLandingModule,
              provideEventInteractorProvider,
              provideConnectionInteractorProvider,
              provideAttendeeInteractorProvider);

      this.whatsUpFragmentMembersInjector =
          WhatsUpFragment_MembersInjector.create(provideWhatsUpPresenterProvider, inAppBrowserProvider);

      // The banner presenter takes only the module, with no interactor; the banners fragment still
      // gets the browser provider.
      this.provideBannerPresenterProvider =
          EventLandingModule_ProvideBannerPresenterFactory.create(eventLandingModule);

      this.bannersFragmentMembersInjector =
          BannersFragment_MembersInjector.create(provideBannerPresenterProvider, inAppBrowserProvider);
    }

    @Override
    public void inject(EventLandingFragment eventLandingFragment) {
      eventLandingFragmentMembersInjector.injectMembers(eventLandingFragment);
    }

    @Override
    public void inject(ComponentsFragment componentsFragment) {
      componentsFragmentMembersInjector.injectMembers(componentsFragment);
    }

    @Override
    public void inject(WhatsUpFragment whatsUpFragment) {
      whatsUpFragmentMembersInjector.injectMembers(whatsUpFragment);
    }

    @Override
    public void inject(BannersFragment bannersFragment) {
      bannersFragmentMembersInjector.injectMembers(bannersFragment);
    }

    /**
     * Returns the landing-side event overview class, a distinct type from the events-side one with
     * identical wiring.
     */
    @Override
    public EventOverviewSubComponent createEventOverviewSubComponent(
        EventOverviewModule eventOverviewModule) {
      return new EventOverviewSubComponentImpl(eventOverviewModule);
    }

    /**
     * New announcement list subcomponent per call.
     */
    @Override
    public AnnouncementListSubComponent createAnnouncementListSubComponent(
        AnnouncementListModule announcementListModule) {
      return new AnnouncementListSubComponentImpl(announcementListModule);
    }

    /**
     * New follow-us list subcomponent per call.
     */
    @Override
    public FollowUsListSubComponent createFollowUsListSubComponent(
        FollowUsListModule followUsListModule) {
      return new FollowUsListSubComponentImpl(followUsListModule);
    }

    /**
     * New wall list subcomponent per call. Post detail and post create subcomponents are created
     * from it.
     */
    @Override
    public WallListSubComponent createWallListSubComponent(WallListModule wallListModule) {
      return new WallListSubComponentImpl(wallListModule);
    }

    /**
     * New custom list subcomponent per call; it is the parent of custom item detail subcomponents.
     */
    @Override
    public CustomListSubComponent createCustomListSubComponent(CustomListModule customListModule) {
      return new CustomListSubComponentImpl(customListModule);
    }

    /**
     * New agenda subcomponent per call; agenda detail subcomponents are created from it.
     */
    @Override
    public AgendaSubComponent createAgendaSubComponent(AgendaModule agendaModule) {
      return new AgendaSubComponentImpl(agendaModule);
    }

    /**
     * New attendee list subcomponent per call.
     */
    @Override
    public AttendeeListSubComponent createAttendeeListSubComponent(AttendeeListModule attendeeListModule) {
      return new AttendeeListSubComponentImpl(attendeeListModule);
    }

    /**
     * New map subcomponent per call.
     */
    @Override
    public MapSubComponent createMapSubComponent(MapModule mapModule) {
      return new MapSubComponentImpl(mapModule);
    }

    /**
     * New global search subcomponent per call.
     */
    @Override
    public GlobalSearchSubComponent createGlobalSearchSubComponent(
        GlobalSearchModule globalSearchModule) {
      return new GlobalSearchSubComponentImpl(globalSearchModule);
    }

    /**
     * Landing-side twin of the events-side overview subcomponent: same module type, presenter
     * factory and injector inputs. Changes meant for both must be made in both classes.
     */
    private final class EventOverviewSubComponentImpl implements EventOverviewSubComponent {
      private final EventOverviewModule eventOverviewModule;

      private Provider<EventOverviewPresenter> provideEventOverviewPresenterProvider;

      private MembersInjector<EventOverviewFragment> eventOverviewFragmentMembersInjector;

      /**
       * Rejects a null module before initialize() passes it to the presenter factory.
       */
      private EventOverviewSubComponentImpl(EventOverviewModule eventOverviewModule) {
        this.eventOverviewModule = Preconditions.checkNotNull(eventOverviewModule);
        initialize();
      }

      /**
       * The presenter must be assigned before the injector that takes it with the browser
       * provider.
       */
      private void initialize() {
        this.provideEventOverviewPresenterProvider =
            EventOverviewModule_ProvideEventOverviewPresenterFactory.create(
                eventOverviewModule, provideEventInteractorProvider);

        this.eventOverviewFragmentMembersInjector =
            EventOverviewFragment_MembersInjector.create(
                provideEventOverviewPresenterProvider, inAppBrowserProvider);
      }

      @Override
      public void inject(EventOverviewFragment eventOverviewFragment) {
        eventOverviewFragmentMembersInjector.injectMembers(eventOverviewFragment);
      }
    }

    /**
     * Wires the announcement list: presenter from the module and EventInteractor, fragment also
     * given the browser provider.
     */
    private final class AnnouncementListSubComponentImpl implements AnnouncementListSubComponent {
      private final AnnouncementListModule announcementListModule;

      private Provider<AnnouncementListPresenter> provideAnnouncementListPresenterProvider;

      private MembersInjector<AnnouncementListFragment> announcementListFragmentMembersInjector;

      private AnnouncementListSubComponentImpl(AnnouncementListModule announcementListModule) {
        this.announcementListModule = Preconditions.checkNotNull(announcementListModule);
        initialize();
      }

      private void initialize() {
        // Not cached: each fragment injection asks the module for a new presenter request.
        this.provideAnnouncementListPresenterProvider =
            AnnouncementListModule_ProvideAnnouncementListPresenterFactory.create(
                announcementListModule, provideEventInteractorProvider);

        this.announcementListFragmentMembersInjector =
            AnnouncementListFragment_MembersInjector.create(
                provideAnnouncementListPresenterProvider, inAppBrowserProvider);
      }

      @Override
      public void inject(AnnouncementListFragment announcementListFragment) {
        announcementListFragmentMembersInjector.injectMembers(announcementListFragment);
      }
    }

    /**
     * Wires the follow-us list from the module and the shared EventInteractor; the fragment gets
     * no browser provider.
     */
    private final class FollowUsListSubComponentImpl implements FollowUsListSubComponent {
      private final FollowUsListModule followUsListModule;

      private Provider<FollowUsListPresenter> provideFollowUsListPresenterProvider;

      private MembersInjector<FollowUsListFragment> followUsListFragmentMembersInjector;

      private FollowUsListSubComponentImpl(FollowUsListModule followUsListModule) {
        this.followUsListModule = Preconditions.checkNotNull(followUsListModule);
        initialize();
      }

      private void initialize() {
        this.provideFollowUsListPresenterProvider =
            FollowUsListModule_ProvideFollowUsListPresenterFactory.create(
                followUsListModule, provideEventInteractorProvider);

        this.followUsListFragmentMembersInjector =
            FollowUsListFragment_MembersInjector.create(provideFollowUsListPresenterProvider);
      }

      @Override
      public void inject(FollowUsListFragment followUsListFragment) {
        followUsListFragmentMembersInjector.injectMembers(followUsListFragment);
      }
    }

    /**
     * Wires the wall list and is the parent of the post detail and post create subcomponents.
     * Those are inner classes of this one and reach the root's wall, event and connection
     * interactors through it.
     */
    private final class WallListSubComponentImpl implements WallListSubComponent {
      private final WallListModule wallListModule;

      private Provider<WallListPresenter> provideWallListPresenterProvider;

      private MembersInjector<WallListFragment> wallListFragmentMembersInjector;

      private WallListSubComponentImpl(WallListModule wallListModule) {
        this.wallListModule = Preconditions.checkNotNull(wallListModule);
        initialize();
      }

      private void initialize() {
        // The wall list presenter needs three cached interactors: event, wall and connection.
        this.provideWallListPresenterProvider =
            WallListModule_ProvideWallListPresenterFactory.create(
                wallListModule,
                provideEventInteractorProvider,
                provideWallInteractorProvider,
                provideConnectionInteractorProvider);

        this.wallListFragmentMembersInjector =
            WallListFragment_MembersInjector.create(provideWallListPresenterProvider);
      }

      @Override
      public void inject(WallListFragment wallListFragment) {
        wallListFragmentMembersInjector.injectMembers(wallListFragment);
      }

      /**
       * New post detail subcomponent per call.
       */
      @Override
      public WallPostDetailSubComponent createWallPostDetailSubComponent(
          WallPostDetailModule wallPostDetailModule) {
        return new WallPostDetailSubComponentImpl(wallPostDetailModule);
      }

      /**
       * New post create subcomponent per call.
       */
      @Override
      public PostCreateSubComponent createPostCreateSubComponent(
          PostCreateModule postCreateModule) {
        return new PostCreateSubComponentImpl(postCreateModule);
      }

      /**
       * Wires a wall post's toolbar, comment list and liker list. All three presenters come from
       * this module with the shared wall and connection interactors; the toolbar presenter also
       * takes the event interactor.
       */
      private final class WallPostDetailSubComponentImpl implements WallPostDetailSubComponent {
        private final WallPostDetailModule wallPostDetailModule;

        private Provider<WallPostDetailPresenter> provideWallPostDetailPresenterProvider;

        private MembersInjector<WallPostDetailToolbarFragment> wallPostDetailToolbarFragmentMembersInjector;

        private Provider<CommentListPresenter> provideCommentListPresenterProvider;

        private MembersInjector<CommentListFragment> commentListFragmentMembersInjector;

        private Provider<LikerListPresenter> provideLikerListPresenterProvider;

        private MembersInjector<LikerListFragment> likerListFragmentMembersInjector;

        /**
         * Rejects a null module before the three presenter factories capture it.
         */
        private WallPostDetailSubComponentImpl(WallPostDetailModule wallPostDetailModule) {
          this.wallPostDetailModule = Preconditions.checkNotNull(wallPostDetailModule);
          initialize();
        }

        /**
         * Three presenter and injector pairs, in the same assign-then-inject order as the other
         * subcomponents.
         */
        private void initialize() {
          this.provideWallPostDetailPresenterProvider =
              WallPostDetailModule_ProvideWallPostDetailPresenterFactory.create(
                  wallPostDetailModule,
                  provideEventInteractorProvider,
                  provideWallInteractorProvider,
                  provideConnectionInteractorProvider);

          this.wallPostDetailToolbarFragmentMembersInjector =
              WallPostDetailToolbarFragment_MembersInjector.create(provideWallPostDetailPresenterProvider);

          // Comments and likers use the same two interactors, wall and connection, but separate
          // module methods.
          this.provideCommentListPresenterProvider =
              WallPostDetailModule_ProvideCommentListPresenterFactory.create(
                  wallPostDetailModule, provideWallInteractorProvider, provideConnectionInteractorProvider);

          this.commentListFragmentMembersInjector =
              CommentListFragment_MembersInjector.create(provideCommentListPresenterProvider);

          this.provideLikerListPresenterProvider =
              WallPostDetailModule_ProvideLikerListPresenterFactory.create(
                  wallPostDetailModule, provideWallInteractorProvider, provideConnectionInteractorProvider);

          this.likerListFragmentMembersInjector =
              LikerListFragment_MembersInjector.create(provideLikerListPresenterProvider);
        }

        @Override
        public void inject(WallPostDetailToolbarFragment wallPostDetailToolbarFragment) {
          wallPostDetailToolbarFragmentMembersInjector.injectMembers(wallPostDetailToolbarFragment);
        }

        @Override
        public void inject(CommentListFragment commentListFragment) {
          commentListFragmentMembersInjector.injectMembers(commentListFragment);
        }

        @Override
        public void inject(LikerListFragment likerListFragment) {
          likerListFragmentMembersInjector.injectMembers(likerListFragment);
        }
      }

      /**
       * Wires the post creation toolbar from the module and the shared WallInteractor.
       */
      private final class PostCreateSubComponentImpl implements PostCreateSubComponent {
        private final PostCreateModule postCreateModule;

        private Provider<PostCreateToolbarPresenter> providePostCreateToolbarPresenterProvider;

        private MembersInjector<PostCreateToolbarFragment> postCreateToolbarFragmentMembersInjector;

        /**
         * Null module check before the presenter factory runs.
         */
        private PostCreateSubComponentImpl(PostCreateModule postCreateModule) {
          this.postCreateModule = Preconditions.checkNotNull(postCreateModule);
          initialize();
        }

        private void initialize() {
          this.providePostCreateToolbarPresenterProvider =
              PostCreateModule_ProvidePostCreateToolbarPresenterFactory.create(
                  postCreateModule, provideWallInteractorProvider);

          this.postCreateToolbarFragmentMembersInjector =
              PostCreateToolbarFragment_MembersInjector.create(providePostCreateToolbarPresenterProvider);
        }

        @Override
        public void inject(PostCreateToolbarFragment postCreateToolbarFragment) {
          postCreateToolbarFragmentMembersInjector.injectMembers(postCreateToolbarFragment);
        }
      }
    }

    /**
     * Wires the custom component list from the module, the EventInteractor and the browser
     * provider. It creates custom item detail subcomponents.
     */
    private final class CustomListSubComponentImpl implements CustomListSubComponent {
      private final CustomListModule customListModule;

      private Provider<CustomComponentListPresenter> provideCustomComponentListPresenterProvider;

      private MembersInjector<CustomComponentListFragment> customComponentListFragmentMembersInjector;

      private CustomListSubComponentImpl(CustomListModule customListModule) {
        this.customListModule = Preconditions.checkNotNull(customListModule);
        initialize();
      }

      private void initialize() {
        // Not cached: each list fragment injection requests a presenter from the module again.
        this.provideCustomComponentListPresenterProvider =
            CustomListModule_ProvideCustomComponentListPresenterFactory.create(
                customListModule, provideEventInteractorProvider);

        this.customComponentListFragmentMembersInjector =
            CustomComponentListFragment_MembersInjector.create(
                provideCustomComponentListPresenterProvider, inAppBrowserProvider);
      }

      @Override
      public void inject(CustomComponentListFragment customComponentListFragment) {
        customComponentListFragmentMembersInjector.injectMembers(customComponentListFragment);
      }

      /**
       * New custom item detail subcomponent per call, each with its own five presenter providers.
       */
      @Override
      public CustomItemDetailSubComponent createCustomItemDetailSubComponent(
          CustomItemDetailModule customItemDetailModule) {
        return new CustomItemDetailSubComponentImpl(customItemDetailModule);
      }

      /**
       * Wires a custom item's detail toolbar and four lists: locations, sessions, items and
       * properties. The location, item and property presenters share types with the agenda detail
       * subcomponent but come from CustomItemDetailModule's own methods.
       */
      private final class CustomItemDetailSubComponentImpl implements CustomItemDetailSubComponent {
        private final CustomItemDetailModule customItemDetailModule;

        private Provider<CustomDetailPresenter> provideCustomDetailPresenterProvider;

        private MembersInjector<CustomDetailToolbarFragment> customDetailToolbarFragmentMembersInjector;

        private Provider<LocationListPresenter> provideLocationListPresenterProvider;

        private MembersInjector<LocationListFragment> locationListFragmentMembersInjector;

        private Provider<SessionListPresenter> provideSessionListPresenterProvider;

        private MembersInjector<SessionListFragment> sessionListFragmentMembersInjector;

        private Provider<ItemListPresenter> provideItemListPresenterProvider;

        private MembersInjector<ItemListFragment> itemListFragmentMembersInjector;

        private Provider<PropertyListPresenter> providePropertyListPresenterProvider;

        private MembersInjector<PropertyListFragment> propertyListFragmentMembersInjector;

        /**
         * The null check guards five factory calls in initialize().
         */
        private CustomItemDetailSubComponentImpl(CustomItemDetailModule customItemDetailModule) {
          this.customItemDetailModule = Preconditions.checkNotNull(customItemDetailModule);
          initialize();
        }

        private void initialize() {
          // The detail presenter uses only the item interactor, not the event interactor most
          // other presenters here take.
          this.provideCustomDetailPresenterProvider =
              CustomItemDetailModule_ProvideCustomDetailPresenterFactory.create(
                  customItemDetailModule, provideItemInteractorProvider);

          this.customDetailToolbarFragmentMembersInjector =
              CustomDetailToolbarFragment_MembersInjector.create(
                  provideCustomDetailPresenterProvider, inAppBrowserProvider);

          // Locations depend only on the EventInteractor.
          this.provideLocationListPresenterProvider =
              CustomItemDetailModule_ProvideLocationListPresenterFactory.create(
                  customItemDetailModule, provideEventInteractorProvider);

          this.locationListFragmentMembersInjector =
              LocationListFragment_MembersInjector.create(provideLocationListPresenterProvider);

          // Sessions need both the event interactor and the session interactor.
          this.provideSessionListPresenterProvider =
              CustomItemDetailModule_ProvideSessionListPresenterFactory.create(
                  customItemDetailModule,
                  provideEventInteractorProvider,
                  provideSessionInteractorProvider);

          this.sessionListFragmentMembersInjector =
              SessionListFragment_MembersInjector.create(provideSessionListPresenterProvider);

          // Items need the event and item interactors; the item fragment also receives the browser
          // provider.
          this.provideItemListPresenterProvider =
              CustomItemDetailModule_ProvideItemListPresenterFactory.create(
                  customItemDetailModule, provideEventInteractorProvider, provideItemInteractorProvider);

          this.itemListFragmentMembersInjector =
              ItemListFragment_MembersInjector.create(
                  provideItemListPresenterProvider, inAppBrowserProvider);

          // Properties use the EventInteractor, and their fragment is given the browser provider
          // too.
          this.providePropertyListPresenterProvider =
              CustomItemDetailModule_ProvidePropertyListPresenterFactory.create(
                  customItemDetailModule, provideEventInteractorProvider);

          this.propertyListFragmentMembersInjector =
              PropertyListFragment_MembersInjector.create(
                  providePropertyListPresenterProvider, inAppBrowserProvider);
        }

        @Override
        public void inject(CustomDetailToolbarFragment customDetailToolbarFragment) {
          customDetailToolbarFragmentMembersInjector.injectMembers(customDetailToolbarFragment);
        }

        @Override
        public void inject(LocationListFragment locationListFragment) {
          locationListFragmentMembersInjector.injectMembers(locationListFragment);
        }

        @Override
        public void inject(SessionListFragment sessionListFragment) {
          sessionListFragmentMembersInjector.injectMembers(sessionListFragment);
        }

        @Override
        public void inject(ItemListFragment itemListFragment) {
          itemListFragmentMembersInjector.injectMembers(itemListFragment);
        }

        @Override
        public void inject(PropertyListFragment propertyListFragment) {
          propertyListFragmentMembersInjector.injectMembers(propertyListFragment);
        }
      }
    }

    /**
     * Wires the agenda toolbar, the full agenda list and the user's own agenda list. All draw on
     * the shared event interactor; the lists also use the session interactor, and the personal
     * list the meeting interactor. It creates agenda detail subcomponents.
     */
    private final class AgendaSubComponentImpl implements AgendaSubComponent {
      private final AgendaModule agendaModule;

      private Provider<AgendaToolbarPresenter> provideAgendaToolbarPresenterProvider;

      private MembersInjector<AgendaToolbarFragment> agendaToolbarFragmentMembersInjector;

      private Provider<AgendaListPresenter> provideAgendaListPresenterProvider;

      private MembersInjector<AgendaListFragment> agendaListFragmentMembersInjector;

      private Provider<MyAgendaListPresenter> provideMyAgendaListPresenterProvider;

      private MembersInjector<MyAgendaListFragment> myAgendaListFragmentMembersInjector;

      private AgendaSubComponentImpl(AgendaModule agendaModule) {
        this.agendaModule = Preconditions.checkNotNull(agendaModule);
        initialize();
      }

      private void initialize() {
        // The toolbar presenter uses the EventInteractor alone.
        this.provideAgendaToolbarPresenterProvider =
            AgendaModule_ProvideAgendaToolbarPresenterFactory.create(
                agendaModule, provideEventInteractorProvider);

        this.agendaToolbarFragmentMembersInjector =
            AgendaToolbarFragment_MembersInjector.create(provideAgendaToolbarPresenterProvider);

        // The full agenda list needs the event and session interactors.
        this.provideAgendaListPresenterProvider =
            AgendaModule_ProvideAgendaListPresenterFactory.create(
                agendaModule, provideEventInteractorProvider, provideSessionInteractorProvider);

        this.agendaListFragmentMembersInjector =
            AgendaListFragment_MembersInjector.create(provideAgendaListPresenterProvider);

        // The personal agenda list adds the cached meeting interactor to the event and session
        // interactors.
        this.provideMyAgendaListPresenterProvider =
            AgendaModule_ProvideMyAgendaListPresenterFactory.create(
                agendaModule,
                provideEventInteractorProvider,
                provideSessionInteractorProvider,
                provideMeetingInteractorProvider);

        this.myAgendaListFragmentMembersInjector =
            MyAgendaListFragment_MembersInjector.create(provideMyAgendaListPresenterProvider);
      }

      @Override
      public void inject(AgendaToolbarFragment agendaToolbarFragment) {
        agendaToolbarFragmentMembersInjector.injectMembers(agendaToolbarFragment);
      }

      @Override
      public void inject(AgendaListFragment agendaListFragment) {
        agendaListFragmentMembersInjector.injectMembers(agendaListFragment);
      }

      @Override
      public void inject(MyAgendaListFragment myAgendaListFragment) {
        myAgendaListFragmentMembersInjector.injectMembers(myAgendaListFragment);
      }

      /**
       * New agenda detail subcomponent per call.
       */
      @Override
      public AgendaDetailSubComponent createAgendaDetailSubComponent(
          AgendaDetailModule agendaDetailModule) {
        return new AgendaDetailSubComponentImpl(agendaDetailModule);
      }

      /**
       * Wires a session's detail screen: toolbar, session details, people, locations, items and
       * properties. The location, item and property presenters reuse the custom-detail presenter
       * types but are produced by AgendaDetailModule's methods.
       */
      private final class AgendaDetailSubComponentImpl implements AgendaDetailSubComponent {
        private final AgendaDetailModule agendaDetailModule;

        private Provider<AgendaDetailToolbarPresenter> provideAgendaDetailToolbarPresenterProvider;

        private MembersInjector<AgendaDetailToolbarFragment> agendaDetailToolbarFragmentMembersInjector;

        private Provider<SessionDetailPresenter> provideSessionDetailPresenterProvider;

        private MembersInjector<SessionDetailFragment> sessionDetailFragmentMembersInjector;

        /**
         * Typed as the generic base presenter over Attendee and its base view, not a concrete
         * subclass; PeopleFragment's injector is built against this exact type.
         */
        private Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>>
            provideAttendeeListPresenterProvider;

        private MembersInjector<PeopleFragment> peopleFragmentMembersInjector;

        private Provider<LocationListPresenter> provideLocationListPresenterProvider;

        private MembersInjector<LocationListFragment> locationListFragmentMembersInjector;

        private Provider<ItemListPresenter> provideItemListPresenterProvider;

        private MembersInjector<ItemListFragment> itemListFragmentMembersInjector;

        private Provider<PropertyListPresenter> providePropertyListPresenterProvider;

        private MembersInjector<PropertyListFragment> propertyListFragmentMembersInjector;

        /**
         * The null check guards six factory calls in initialize().
         */
        private AgendaDetailSubComponentImpl(AgendaDetailModule agendaDetailModule) {
          this.agendaDetailModule = Preconditions.checkNotNull(agendaDetailModule);
          initialize();
        }

        private void initialize() {
          // The toolbar presenter needs the event and session interactors.
          this.provideAgendaDetailToolbarPresenterProvider =
              AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory.create(
                  agendaDetailModule, provideEventInteractorProvider, provideSessionInteractorProvider);

          this.agendaDetailToolbarFragmentMembersInjector =
              AgendaDetailToolbarFragment_MembersInjector.create(
                  provideAgendaDetailToolbarPresenterProvider);

          // The session detail presenter needs only the session interactor; the fragment also gets
          // the browser provider.
          this.provideSessionDetailPresenterProvider =
              AgendaDetailModule_ProvideSessionDetailPresenterFactory.create(
                  agendaDetailModule, provideSessionInteractorProvider);

          this.sessionDetailFragmentMembersInjector =
              SessionDetailFragment_MembersInjector.create(
                  provideSessionDetailPresenterProvider, inAppBrowserProvider);

          // The people list needs the event, attendee and connection interactors.
          this.provideAttendeeListPresenterProvider =
              AgendaDetailModule_ProvideAttendeeListPresenterFactory.create(
                  agendaDetailModule,
                  provideEventInteractorProvider,
                  provideAttendeeInteractorProvider,
                  provideConnectionInteractorProvider);

          // PeopleFragment receives the generic base attendee presenter built just above.
          this.peopleFragmentMembersInjector =
              PeopleFragment_MembersInjector.create(provideAttendeeListPresenterProvider);

          // Locations here come from AgendaDetailModule, with only the EventInteractor.
          this.provideLocationListPresenterProvider =
              AgendaDetailModule_ProvideLocationListPresenterFactory.create(
                  agendaDetailModule, provideEventInteractorProvider);

          this.locationListFragmentMembersInjector =
              LocationListFragment_MembersInjector.create(provideLocationListPresenterProvider);

          // Items use the event and item interactors, as in the custom detail subcomponent, but
          // through this module.
          this.provideItemListPresenterProvider =
              AgendaDetailModule_ProvideItemListPresenterFactory.create(
                  agendaDetailModule, provideEventInteractorProvider, provideItemInteractorProvider);

          this.itemListFragmentMembersInjector =
              ItemListFragment_MembersInjector.create(
                  provideItemListPresenterProvider, inAppBrowserProvider);

          // Properties use the EventInteractor; the fragment also receives the browser provider.
          this.providePropertyListPresenterProvider =
              AgendaDetailModule_ProvidePropertyListPresenterFactory.create(
                  agendaDetailModule, provideEventInteractorProvider);

          this.propertyListFragmentMembersInjector =
              PropertyListFragment_MembersInjector.create(
                  providePropertyListPresenterProvider, inAppBrowserProvider);
        }

        @Override
        public void inject(AgendaDetailToolbarFragment agendaDetailToolbarFragment) {
          agendaDetailToolbarFragmentMembersInjector.injectMembers(agendaDetailToolbarFragment);
        }

        @Override
        public void inject(SessionDetailFragment sessionDetailFragment) {
          sessionDetailFragmentMembersInjector.injectMembers(sessionDetailFragment);
        }

        @Override
        public void inject(PeopleFragment peopleFragment) {
          peopleFragmentMembersInjector.injectMembers(peopleFragment);
        }

        @Override
        public void inject(LocationListFragment locationListFragment) {
          locationListFragmentMembersInjector.injectMembers(locationListFragment);
        }

        @Override
        public void inject(ItemListFragment itemListFragment) {
          itemListFragmentMembersInjector.injectMembers(itemListFragment);
        }

        @Override
        public void inject(PropertyListFragment propertyListFragment) {
          propertyListFragmentMembersInjector.injectMembers(propertyListFragment);
        }
      }
    }

    /**
     * Wires the map toolbar from the module and the shared EventInteractor. The map list toolbar
     * gets no dependencies through this subcomponent.
     */
    private final class MapSubComponentImpl implements MapSubComponent {
      private final MapModule mapModule;

      private Provider<MapToolbarPresenter> provideMapToolbarPresenterProvider;

      private MembersInjector<MapToolbarFragment> mapToolbarFragmentMembersInjector;

      /**
       * Rejects a null module before the presenter factory captures it.
       */
      private MapSubComponentImpl(MapModule mapModule) {
        this.mapModule = Preconditions.checkNotNull(mapModule);
        initialize();
      }

      private void initialize() {
        this.provideMapToolbarPresenterProvider =
            MapModule_ProvideMapToolbarPresenterFactory.create(
                mapModule, provideEventInteractorProvider);

        this.mapToolbarFragmentMembersInjector =
            MapToolbarFragment_MembersInjector.create(provideMapToolbarPresenterProvider);
      }

      @Override
      public void inject(MapToolbarFragment mapToolbarFragment) {
        mapToolbarFragmentMembersInjector.injectMembers(mapToolbarFragment);
      }

      /**
       * No-op injector: MapListToolbarFragment is left unchanged by this call.
       */
      @Override
      public void inject(MapListToolbarFragment mapListToolbarFragment) {
        MembersInjectors.<MapListToolbarFragment>noOp().injectMembers(mapListToolbarFragment);
      }
    }

    /**
     * Wires the attendee list from the module and the shared event, attendee and connection
     * interactors.
     */
    private final class AttendeeListSubComponentImpl implements AttendeeListSubComponent {
      private final AttendeeListModule attendeeListModule;

      private Provider<AttendeeListPresenter> provideAttendeeListPresenterProvider;

      private MembersInjector<AttendeeListFragment> attendeeListFragmentMembersInjector;

      /**
       * Null module check before initialize().
       */
      private AttendeeListSubComponentImpl(AttendeeListModule attendeeListModule) {
        this.attendeeListModule = Preconditions.checkNotNull(attendeeListModule);
        initialize();
      }

      private void initialize() {
        this.provideAttendeeListPresenterProvider =
            AttendeeListModule_ProvideAttendeeListPresenterFactory.create(
                attendeeListModule,
                provideEventInteractorProvider,
                provideAttendeeInteractorProvider,
                provideConnectionInteractorProvider);

        this.attendeeListFragmentMembersInjector =
            AttendeeListFragment_MembersInjector.create(provideAttendeeListPresenterProvider);
      }

      @Override
      public void inject(AttendeeListFragment attendeeListFragment) {
        attendeeListFragmentMembersInjector.injectMembers(attendeeListFragment);
      }
    }

    /**
     * Wires the global search toolbar, whose presenter takes four cached interactors: event,
     * session, connection and attendee. The fragment also gets the browser provider.
     */
    private final class GlobalSearchSubComponentImpl implements GlobalSearchSubComponent {
      private final GlobalSearchModule globalSearchModule;

      private Provider<GlobalSearchToolbarPresenter> provideGlobalSearchToolbarPresenterProvider;

      private MembersInjector<GlobalSearchToolbarFragment> globalSearchToolbarFragmentMembersInjector;

      /**
       * Rejects a null module before the presenter factory runs.
       */
      private GlobalSearchSubComponentImpl(GlobalSearchModule globalSearchModule) {
        this.globalSearchModule = Preconditions.checkNotNull(globalSearchModule);
        initialize();
      }

      private void initialize() {
        this.provideGlobalSearchToolbarPresenterProvider =
            GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory.create(
                globalSearchModule,
                provideEventInteractorProvider,
                provideSessionInteractorProvider,
                provideConnectionInteractorProvider,
                provideAttendeeInteractorProvider);

        this.globalSearchToolbarFragmentMembersInjector =
            GlobalSearchToolbarFragment_MembersInjector.create(
                provideGlobalSearchToolbarPresenterProvider, inAppBrowserProvider);
      }

      @Override
      public void inject(GlobalSearchToolbarFragment globalSearchToolbarFragment) {
        globalSearchToolbarFragmentMembersInjector.injectMembers(globalSearchToolbarFragment);
      }
    }
  }

  /**
   * Wires the connections screen and the connection request list from the module and shared
   * interactors. It creates connection detail subcomponents.
   */
  private final class ConnectionsSubComponentImpl implements ConnectionsSubComponent {
    private final ConnectionsModule connectionsModule;

    private Provider<ConnectionsPresenter> provideConnectionsPresenterProvider;

    private MembersInjector<ConnectionsFragment> connectionsFragmentMembersInjector;

    private Provider<RequestListPresenter> provideRequestListPresenterProvider;

    private MembersInjector<RequestListFragment> requestListFragmentMembersInjector;

    private ConnectionsSubComponentImpl(ConnectionsModule connectionsModule) {
      this.connectionsModule = Preconditions.checkNotNull(connectionsModule);
      initialize();
    }

    private void initialize() {
      // The connections presenter needs the connection, event and meeting interactors, all cached
      // on the root.
      this.provideConnectionsPresenterProvider =
          ConnectionsModule_ProvideConnectionsPresenterFactory.create(
              connectionsModule,
              provideConnectionInteractorProvider,
              provideEventInteractorProvider,
              provideMeetingInteractorProvider);

      this.connectionsFragmentMembersInjector =
          ConnectionsFragment_MembersInjector.create(provideConnectionsPresenterProvider);

      // The request list needs the connection and event interactors.
      this.provideRequestListPresenterProvider =
          ConnectionsModule_ProvideRequestListPresenterFactory.create(
              connectionsModule, provideConnectionInteractorProvider, provideEventInteractorProvider);

      this.requestListFragmentMembersInjector =
          RequestListFragment_MembersInjector.create(provideRequestListPresenterProvider);
    }

    @Override
    public void inject(ConnectionsFragment connectionsFragment) {
      connectionsFragmentMembersInjector.injectMembers(connectionsFragment);
    }

    @Override
    public void inject(RequestListFragment requestListFragment) {
      requestListFragmentMembersInjector.injectMembers(requestListFragment);
    }

    /**
     * New connection detail subcomponent per call.
     */
    @Override
    public ConnectionDetailSubComponent createConnectionDetailSubComponent(
        ConnectionDetailModule connectionDetailModule) {
      return new ConnectionDetailSubComponentImpl(connectionDetailModule);
    }

    /**
     * Wires a connection's detail toolbar, account list, shared-event list, meeting list and
     * meeting detail.
     */
    private final class ConnectionDetailSubComponentImpl implements ConnectionDetailSubComponent {
      private final ConnectionDetailModule connectionDetailModule;

      private Provider<ConnectionDetailPresenter> provideConnectionDetailPresenterProvider;

      private MembersInjector<ConnectionDetailToolbarFragment>
          connectionDetailToolbarFragmentMembersInjector;

      private Provider<UserAccountListPresenter> provideConnectionAccountListPresenterProvider;

      private MembersInjector<UserAccountListFragment> userAccountListFragmentMembersInjector;

      private Provider<TogetherEventListPresenter> provideTogetherEventListPresenterProvider;

      private MembersInjector<TogetherEventListFragment> togetherEventListFragmentMembersInjector;

      private Provider<MeetingListPresenter> provideMeetingListPresenterProvider;

      private MembersInjector<MeetingListFragment> meetingListFragmentMembersInjector;

      private Provider<MeetingDetailPresenter> provideMeetingDetailPresenterProvider;

      private MembersInjector<MeetingDetailFragment> meetingDetailFragmentMembersInjector;

      /**
       * The null check guards five factory calls in initialize().
       */
      private ConnectionDetailSubComponentImpl(ConnectionDetailModule connectionDetailModule) {
        this.connectionDetailModule = Preconditions.checkNotNull(connectionDetailModule);
        initialize();
      }

      private void initialize() {
        // The toolbar presenter needs the connection and event interactors.
        this.provideConnectionDetailPresenterProvider =
            ConnectionDetailModule_ProvideConnectionDetailPresenterFactory.create(
                connectionDetailModule,
                provideConnectionInteractorProvider,
                provideEventInteractorProvider);

        this.connectionDetailToolbarFragmentMembersInjector =
            ConnectionDetailToolbarFragment_MembersInjector.create(
                provideConnectionDetailPresenterProvider);

        // The account list for a connection uses the shared account interactor.
        this.provideConnectionAccountListPresenterProvider =
            ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory.create(
                connectionDetailModule, provideAccountInteractorProvider);

        this.userAccountListFragmentMembersInjector =
            UserAccountListFragment_MembersInjector.create(
                provideConnectionAccountListPresenterProvider);

        // The shared-event list uses only the EventInteractor.
        this.provideTogetherEventListPresenterProvider =
            ConnectionDetailModule_ProvideTogetherEventListPresenterFactory.create(
                connectionDetailModule, provideEventInteractorProvider);

        this.togetherEventListFragmentMembersInjector =
            TogetherEventListFragment_MembersInjector.create(provideTogetherEventListPresenterProvider);

        // The meeting list presenter takes only the module, with no interactor.
        this.provideMeetingListPresenterProvider =
            ConnectionDetailModule_ProvideMeetingListPresenterFactory.create(
                connectionDetailModule);

        this.meetingListFragmentMembersInjector =
            MeetingListFragment_MembersInjector.create(provideMeetingListPresenterProvider);

        // The meeting detail presenter uses the cached meeting interactor.
        this.provideMeetingDetailPresenterProvider =
            ConnectionDetailModule_ProvideMeetingDetailPresenterFactory.create(
                connectionDetailModule, provideMeetingInteractorProvider);

        this.meetingDetailFragmentMembersInjector =
            MeetingDetailFragment_MembersInjector.create(provideMeetingDetailPresenterProvider);
      }

      @Override
      public void inject(ConnectionDetailToolbarFragment connectionDetailToolbarFragment) {
        connectionDetailToolbarFragmentMembersInjector.injectMembers(connectionDetailToolbarFragment);
      }

      @Override
      public void inject(UserAccountListFragment userAccountListFragment) {
        userAccountListFragmentMembersInjector.injectMembers(userAccountListFragment);
      }

      @Override
      public void inject(TogetherEventListFragment togetherEventListFragment) {
        togetherEventListFragmentMembersInjector.injectMembers(togetherEventListFragment);
      }

      @Override
      public void inject(MeetingListFragment meetingListFragment) {
        meetingListFragmentMembersInjector.injectMembers(meetingListFragment);
      }

      @Override
      public void inject(MeetingDetailFragment meetingDetailFragment) {
        meetingDetailFragmentMembersInjector.injectMembers(meetingDetailFragment);
      }
    }
  }

  /**
   * Wires the chat area's seven fragments. ChatFragment and NewChatFragment share one presenter
   * provider; the three chat fragments with Layer access read the root's AppComponent-backed Layer
   * client provider.
   */
  private final class ChatSubComponentImpl implements ChatSubComponent {
    private final ChatModule chatModule;

    private Provider<ChatFragmentPresenter> provideChatFragmentPresenterProvider;

    private MembersInjector<ChatFragment> chatFragmentMembersInjector;

    private MembersInjector<NewChatFragment> newChatFragmentMembersInjector;

    private Provider<AddParticipantListPresenter> provideAddParticipantListPresenterProvider;

    private MembersInjector<AddParticipantListFragment> addParticipantListFragmentMembersInjector;

    private Provider<ConversationPresenter> provideConversationPresenterProvider;

    private MembersInjector<ConversationFragment> conversationFragmentMembersInjector;

    private Provider<ProposeMeetingPresenter> provideProposeMeetingPresenterProvider;

    private MembersInjector<ProposeMeetingFragment> proposeMeetingFragmentMembersInjector;

    private Provider<ConversationDetailPresenter> provideConversationDetailPresenterProvider;

    private MembersInjector<ConversationDetailFragment> conversationDetailFragmentMembersInjector;

    private Provider<ParticipantListPresenter> provideParticipantListPresenterProvider;

    private MembersInjector<ParticipantListFragment> participantListFragmentMembersInjector;

    /**
     * Rejects a null module before six presenter factories capture it.
     */
    private ChatSubComponentImpl(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      initialize();
    }

    private void initialize() {
      // The chat presenter takes only the module. Because it is uncached, ChatFragment and
      // NewChatFragment each get their own module request even though they share this provider.
      this.provideChatFragmentPresenterProvider =
          ChatModule_ProvideChatFragmentPresenterFactory.create(chatModule);

      // Argument order is Layer client first, then presenter.
      this.chatFragmentMembersInjector =
          ChatFragment_MembersInjector.create(layerClientProvider, provideChatFragmentPresenterProvider);

      // Same provider pair and order as ChatFragment's injector.
      this.newChatFragmentMembersInjector =
          NewChatFragment_MembersInjector.create(layerClientProvider, provideChatFragmentPresenterProvider);

      // The add-participant list uses only the connection interactor.
      this.provideAddParticipantListPresenterProvider =
          ChatModule_ProvideAddParticipantListPresenterFactory.create(
              chatModule, provideConnectionInteractorProvider);

      this.addParticipantListFragmentMembersInjector =
          AddParticipantListFragment_MembersInjector.create(provideAddParticipantListPresenterProvider);

      // The conversation presenter uses the cached meeting interactor.
      this.provideConversationPresenterProvider =
          ChatModule_ProvideConversationPresenterFactory.create(
              chatModule, provideMeetingInteractorProvider);

      // Argument order here is presenter first, then Layer client, the reverse of the chat
      // fragment injectors above.
      this.conversationFragmentMembersInjector =
          ConversationFragment_MembersInjector.create(
              provideConversationPresenterProvider, layerClientProvider);

      // The propose-meeting presenter also uses only the meeting interactor.
      this.provideProposeMeetingPresenterProvider =
          ChatModule_ProvideProposeMeetingPresenterFactory.create(
              chatModule, provideMeetingInteractorProvider);

      this.proposeMeetingFragmentMembersInjector =
          ProposeMeetingFragment_MembersInjector.create(provideProposeMeetingPresenterProvider);

      // Conversation details need the layer interactor from the AppComponent plus the cached
      // connection and user interactors.
      this.provideConversationDetailPresenterProvider =
          ChatModule_ProvideConversationDetailPresenterFactory.create(
              chatModule,
              layerInteractorProvider,
              provideConnectionInteractorProvider,
              provideUserInteractorProvider);

      this.conversationDetailFragmentMembersInjector =
          ConversationDetailFragment_MembersInjector.create(
              provideConversationDetailPresenterProvider);

      // The participant list needs the event, attendee and connection interactors.
      this.provideParticipantListPresenterProvider =
          ChatModule_ProvideParticipantListPresenterFactory.create(
              chatModule,
              provideEventInteractorProvider,
              provideAttendeeInteractorProvider,
              provideConnectionInteractorProvider);

      this.participantListFragmentMembersInjector =
          ParticipantListFragment_MembersInjector.create(provideParticipantListPresenterProvider);
    }

    @Override
    public void inject(ChatFragment chatFragment) {
      chatFragmentMembersInjector.injectMembers(chatFragment);
    }

    @Override
    public void inject(NewChatFragment newChatFragment) {
      newChatFragmentMembersInjector.injectMembers(newChatFragment);
    }

    @Override
    public void inject(AddParticipantListFragment addParticipantListFragment) {
      addParticipantListFragmentMembersInjector.injectMembers(addParticipantListFragment);
    }

    @Override
    public void inject(ConversationFragment conversationFragment) {
      conversationFragmentMembersInjector.injectMembers(conversationFragment);
    }

    @Override
    public void inject(ProposeMeetingFragment proposeMeetingFragment) {
      proposeMeetingFragmentMembersInjector.injectMembers(proposeMeetingFragment);
    }

    @Override
    public void inject(ConversationDetailFragment conversationDetailFragment) {
      conversationDetailFragmentMembersInjector.injectMembers(conversationDetailFragment);
    }

    @Override
    public void inject(ParticipantListFragment participantListFragment) {
      participantListFragmentMembersInjector.injectMembers(participantListFragment);
    }
  }

  /**
   * Wires the shake screen, its location picker and its result list. The location presenter uses
   * the root's uncached ShakeInteractor provider, while the result presenter uses the cached
   * connection interactor.
   */
  private final class ShakeSubComponentImpl implements ShakeSubComponent {
    private final ShakeModule shakeModule;

    private Provider<ShakePresenter> provideShakePresenterProvider;

    private MembersInjector<ShakeFragment> shakeFragmentMembersInjector;

    private Provider<LocationPresenter> provideLocationPresenterProvider;

    private MembersInjector<LocationFragment> locationFragmentMembersInjector;

    private Provider<ShakerResultPresenter> provideShakerResultPresenterProvider;

    private MembersInjector<ShakerResultFragment> shakerResultFragmentMembersInjector;

    /**
     * Null module check before initialize().
     */
    private ShakeSubComponentImpl(ShakeModule shakeModule) {
      this.shakeModule = Preconditions.checkNotNull(shakeModule);
      initialize();
    }

    private void initialize() {
      // The shake presenter needs only the module. Its fragment also receives the
      // FrameActivityManager provider, which no other injector in this file takes.
      this.provideShakePresenterProvider = ShakeModule_ProvideShakePresenterFactory.create(shakeModule);

      this.shakeFragmentMembersInjector =
          ShakeFragment_MembersInjector.create(
              provideShakePresenterProvider, frameActivityManagerProvider);

      // Each get() here calls the uncached shake provider, so every location fragment injection
      // also runs the module's shake interactor method.
      this.provideLocationPresenterProvider =
          ShakeModule_ProvideLocationPresenterFactory.create(
              shakeModule, provideShakeInteractorProvider);

      this.locationFragmentMembersInjector =
          LocationFragment_MembersInjector.create(provideLocationPresenterProvider);

      // The result presenter uses the connection interactor; the result fragment also gets the
      // browser provider.
      this.provideShakerResultPresenterProvider =
          ShakeModule_ProvideShakerResultPresenterFactory.create(
              shakeModule, provideConnectionInteractorProvider);

      this.shakerResultFragmentMembersInjector =
          ShakerResultFragment_MembersInjector.create(
              provideShakerResultPresenterProvider, inAppBrowserProvider);
    }

    @Override
    public void inject(ShakeFragment shakeFragment) {
      shakeFragmentMembersInjector.injectMembers(shakeFragment);
    }

    @Override
    public void inject(LocationFragment locationFragment) {
      locationFragmentMembersInjector.injectMembers(locationFragment);
    }

    @Override
    public void inject(ShakerResultFragment shakerResultFragment) {
      shakerResultFragmentMembersInjector.injectMembers(shakerResultFragment);
    }
  }

  /**
   * Wires the rating detail fragment. Its presenter uses the cached session and item interactors.
   */
  private final class RatingDetailSubComponentImpl implements RatingDetailSubComponent {
    private final RatingModule ratingModule;

    private Provider<RatingDetailFragmentPresenter> provideRatingDetailFragmentPresenterProvider;

    private MembersInjector<RatingDetailFragment> ratingDetailFragmentMembersInjector;

    /**
     * Null module check before the presenter factory captures it.
     */
    private RatingDetailSubComponentImpl(RatingModule ratingModule) {
      this.ratingModule = Preconditions.checkNotNull(ratingModule);
      initialize();
    }

    private void initialize() {
      this.provideRatingDetailFragmentPresenterProvider =
          RatingModule_ProvideRatingDetailFragmentPresenterFactory.create(
              ratingModule, provideSessionInteractorProvider, provideItemInteractorProvider);

      this.ratingDetailFragmentMembersInjector =
          RatingDetailFragment_MembersInjector.create(provideRatingDetailFragmentPresenterProvider);
    }

    @Override
    public void inject(RatingDetailFragment ratingDetailFragment) {
      ratingDetailFragmentMembersInjector.injectMembers(ratingDetailFragment);
    }
  }

  /**
   * Collects the module and AppComponent before construction. Each build() call makes a separate
   * component with its own cached interactors. The builder is not used again by a built component,
   * so reusing it after build() only affects later builds.
   */
  public static final class Builder {
    private HomeControllerModule homeControllerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fills in a default module if none was set, then requires an AppComponent. Example:
     * builder().appComponent(app).build() succeeds with a new HomeControllerModule, while
     * builder().build() throws IllegalStateException.
     */
    public HomeControllerComponent build() {
      // The module is optional because it can be created here with its no-argument constructor.
      if (homeControllerModule == null) {
        this.homeControllerModule = new HomeControllerModule();
      }
      // No default exists for the AppComponent, so a missing one stops construction with an
      // IllegalStateException naming the AppComponent class.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Only reached with both fields non-null, which the constructor's initialize() relies on.
      return new DaggerHomeControllerComponent(this);
    }

    /**
     * Passing null throws NullPointerException immediately, so null cannot replace the default
     * created in build(). A later call overwrites an earlier one.
     */
    public Builder homeControllerModule(HomeControllerModule homeControllerModule) {
      this.homeControllerModule = Preconditions.checkNotNull(homeControllerModule);
      return this;
    }

    /**
     * Passing null throws NullPointerException here rather than at build(). The last non-null
     * value set is the one the component captures.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
