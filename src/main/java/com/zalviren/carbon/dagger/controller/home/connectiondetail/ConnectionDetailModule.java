/*
 * Tells Dagger how to build each connection-detail presenter. Each @Provides method receives its
 * interactors from the graph and passes them to the matching Impl constructor. The module keeps no
 * state, so its methods can be called in any order. Generated
 * ConnectionDetailModule_Provide...Factory classes call these methods on every get().
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that ConnectionDetailSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class ConnectionDetailModule {
    /**
     * The public no-argument constructor lets the component instantiate the module when none is
     * supplied.
     */
    public ConnectionDetailModule() {
    }

    @Provides
    ConnectionDetailPresenter provideConnectionDetailPresenter(
            final ConnectionInteractor connectionInteractor,
            final EventInteractor eventInteractor) {
        // The connection interactor goes first and the event interactor second, matching the
        // constructor.
        return new ConnectionDetailPresenterImpl(connectionInteractor, eventInteractor);
    }

    @Provides
    UserAccountListPresenter provideConnectionAccountListPresenter(
            final AccountInteractor accountInteractor) {
        // Dagger keys this binding by its return type, UserAccountListPresenter. The method name
        // plays no part in lookup, so injection sites must ask for that type.
        return new UserAccountListPresenterImpl(accountInteractor);
    }

    @Provides
    TogetherEventListPresenter provideTogetherEventListPresenter(
            final EventInteractor eventInteractor) {
        // EventInteractor is also passed to ConnectionDetailPresenter. Whether both presenters get
        // the same instance depends on how that binding is scoped outside this module.
        return new TogetherEventListPresenterImpl(eventInteractor);
    }

    @Provides
    MeetingListPresenter provideMeetingListPresenter() {
        // This method takes no parameters, so building this presenter needs no other binding.
        return new MeetingListPresenterImpl();
    }

    @Provides
    MeetingDetailPresenter provideMeetingDetailPresenter(
            final MeetingInteractor meetingInteractor) {
        // MeetingInteractor is the only dependency, resolved from the enclosing graph.
        return new MeetingDetailPresenterImpl(meetingInteractor);
    }
}
