package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that MeSubComponent injects. None of these bindings is
 * scoped, so every injection gets a new presenter.
 */
@Module
public class MeModule {
    public MeModule() {
    }

    @Provides
    MeToolbarPresenter provideMeToolbarPresenter(final UserInteractor userInteractor,
                                                 final AccountInteractor accountInteractor) {
        return new MeToolbarPresenterImpl(userInteractor, accountInteractor);
    }
}
