package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that RatingDetailSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class RatingModule {
    public RatingModule() {
    }

    @Provides
    RatingDetailFragmentPresenter provideRatingDetailFragmentPresenter(
            final SessionInteractor sessionInteractor,
            final ItemInteractor itemInteractor) {
        return new RatingDetailFragmentPresenterImpl(sessionInteractor, itemInteractor);
    }
}
