package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that PostCreateSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class PostCreateModule {
    public PostCreateModule() {
    }

    @Provides
    PostCreateToolbarPresenter providePostCreateToolbarPresenter(
            final WallInteractor wallInteractor) {
        return new PostCreateToolbarPresenterImpl(wallInteractor);
    }
}
