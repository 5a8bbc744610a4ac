package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that AnnouncementListSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class AnnouncementListModule {
    public AnnouncementListModule() {
    }

    @Provides
    AnnouncementListPresenter provideAnnouncementListPresenter(
            final EventInteractor eventInteractor) {
        return new AnnouncementListPresenterImpl(eventInteractor);
    }
}
