package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that FollowUsListSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class FollowUsListModule {
    public FollowUsListModule() {
    }

    @Provides
    FollowUsListPresenter provideFollowUsListPresenter(final EventInteractor eventInteractor) {
        return new FollowUsListPresenterImpl(eventInteractor);
    }
}
