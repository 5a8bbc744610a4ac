package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that SettingsSubComponent injects. None of these bindings
 * is scoped, so every injection gets a new presenter.
 */
@Module
public class SettingsModule {
    public SettingsModule() {
    }

    @Provides
    SettingsPresenter provideSettingsPresenter(
            final SessionManager sessionManager,
            final UserInteractor userInteractor,
            final LayerInteractor layerInteractor,
            final LinkedInAuthInteractor linkedInAuthInteractor) {
        return new SettingsPresenterImpl(
                sessionManager, userInteractor, layerInteractor, linkedInAuthInteractor);
    }
}
