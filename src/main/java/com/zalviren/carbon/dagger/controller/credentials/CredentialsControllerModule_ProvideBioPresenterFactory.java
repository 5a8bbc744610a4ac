/*
 * Supplies BioActivityPresenter instances by calling the module's provideBioPresenter with a
 * session manager and a user interactor, both fetched from their providers on each get(). The
 * constructor and create are equivalent ways to build the factory. proxyProvideBioPresenter lets a
 * caller reach the module with values it already holds.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.bio.BioActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CredentialsControllerModule#provideBioPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class CredentialsControllerModule_ProvideBioPresenterFactory
        implements Factory<BioActivityPresenter> {
    /**
     * The module whose provideBioPresenter runs on every get(). It must be non-null, because get()
     * dereferences it without a check.
     */
    private final CredentialsControllerModule module;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<UserInteractor> userInteractorProvider;

    public CredentialsControllerModule_ProvideBioPresenterFactory(
            CredentialsControllerModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.userInteractorProvider = userInteractorProvider;
    }

    /**
     * Arguments are evaluated left to right, so the session manager provider is queried before the
     * user interactor provider. A null result from the module becomes a NullPointerException
     * carrying the message below.
     */
    @Override
    public BioActivityPresenter get() {
        return Preconditions.checkNotNull(
                module.provideBioPresenter(
                        sessionManagerProvider.get(), userInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the same arguments as the constructor and checks none of them.
     */
    public static Factory<BioActivityPresenter> create(
            CredentialsControllerModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider) {
        return new CredentialsControllerModule_ProvideBioPresenterFactory(
                module, sessionManagerProvider, userInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static BioActivityPresenter proxyProvideBioPresenter(
            CredentialsControllerModule instance,
            SessionManager sessionManager,
            UserInteractor userInteractor) {
        return instance.provideBioPresenter(sessionManager, userInteractor);
    }
}
