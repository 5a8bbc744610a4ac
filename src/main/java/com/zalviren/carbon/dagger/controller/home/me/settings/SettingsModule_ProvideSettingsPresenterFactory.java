/*
 * Builds a SettingsPresenter for Dagger from four collaborators: a SessionManager, a
 * UserInteractor, a LayerInteractor and a LinkedInAuthInteractor. Each is drawn from its own
 * provider on every get() and passed to SettingsModule.provideSettingsPresenter. A component
 * constructs this factory once through create() and calls get() whenever the settings screen is
 * injected. The static proxy method calls the module directly when the caller already holds all
 * four objects and wants no providers involved.
 */
package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link SettingsModule#provideSettingsPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class SettingsModule_ProvideSettingsPresenterFactory
        implements Factory<SettingsPresenter> {
    private final SettingsModule module;

    /**
     * The four provider fields line up one to one with the module method's parameters. Each is
     * queried once per get(), and sharing across calls depends on how the enclosing components
     * bind these types.
     */
    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<UserInteractor> userInteractorProvider;

    private final Provider<LayerInteractor> layerInteractorProvider;

    private final Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

    public SettingsModule_ProvideSettingsPresenterFactory(
            SettingsModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<LayerInteractor> layerInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        // Fields are only stored here. Nothing is fetched until get(), so building the factory
        // cannot trigger creation of any collaborator.
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.layerInteractorProvider = layerInteractorProvider;
        this.linkedInAuthInteractorProvider = linkedInAuthInteractorProvider;
    }

    @Override
    public SettingsPresenter get() {
        // Java evaluates these arguments left to right, so the session manager is fetched first,
        // then the user, layer and LinkedIn auth interactors. If one provider throws, the
        // providers after it are never called. A null from the module becomes a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideSettingsPresenter(
                        sessionManagerProvider.get(),
                        userInteractorProvider.get(),
                        layerInteractorProvider.get(),
                        linkedInAuthInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the same five arguments as the constructor and in the same order. The component calls
     * this while wiring its providers, and no collaborator is fetched at this point.
     */
    public static Factory<SettingsPresenter> create(
            SettingsModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<LayerInteractor> layerInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        return new SettingsModule_ProvideSettingsPresenterFactory(
                module,
                sessionManagerProvider,
                userInteractorProvider,
                layerInteractorProvider,
                linkedInAuthInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static SettingsPresenter proxyProvideSettingsPresenter(
            SettingsModule instance,
            SessionManager sessionManager,
            UserInteractor userInteractor,
            LayerInteractor layerInteractor,
            LinkedInAuthInteractor linkedInAuthInteractor) {
        // The argument order must match the module method: session manager, user, layer, then
        // LinkedIn auth interactor. The result is returned without a null check.
        return instance.provideSettingsPresenter(
                sessionManager, userInteractor, layerInteractor, linkedInAuthInteractor);
    }
}
