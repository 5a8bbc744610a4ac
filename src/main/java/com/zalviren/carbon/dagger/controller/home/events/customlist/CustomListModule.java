package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that CustomListSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class CustomListModule {
    public CustomListModule() {
    }

    @Provides
    CustomComponentListPresenter provideCustomComponentListPresenter(
            final EventInteractor eventInteractor) {
        return new CustomComponentListPresenterImpl(eventInteractor);
    }
}
