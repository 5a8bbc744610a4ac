package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that MapSubComponent injects. None of these bindings is
 * scoped, so every injection gets a new presenter.
 */
@Module
public class MapModule {
    public MapModule() {
    }

    @Provides
    MapToolbarPresenter provideMapToolbarPresenter(final EventInteractor eventInteractor) {
        return new MapToolbarPresenterImpl(eventInteractor);
    }
}
