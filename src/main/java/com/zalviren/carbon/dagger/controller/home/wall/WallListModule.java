package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that WallListSubComponent injects. None of these bindings
 * is scoped, so every injection gets a new presenter.
 */
@Module
public class WallListModule {
    public WallListModule() {
    }

    @Provides
    WallListPresenter provideWallListPresenter(final EventInteractor eventInteractor,
                                               final WallInteractor wallInteractor,
                                               final ConnectionInteractor connectionInteractor) {
        return new WallListPresenterImpl(eventInteractor, wallInteractor, connectionInteractor);
    }
}
