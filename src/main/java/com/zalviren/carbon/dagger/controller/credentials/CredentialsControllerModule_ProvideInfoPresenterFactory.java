/*
 * Supplies InfoActivityPresenter instances by calling the module's provideInfoPresenter. Its
 * arguments are a session manager, a user interactor and a LinkedIn auth interactor, each fetched
 * from its provider on every get(). The providers sit unresolved in final fields, so nothing is
 * created until get() runs. proxyProvideInfoPresenter skips the providers and passes on values the
 * caller already has.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.info.InfoActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CredentialsControllerModule#provideInfoPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class CredentialsControllerModule_ProvideInfoPresenterFactory
        implements Factory<InfoActivityPresenter> {
    /**
     * Module instance called on each get(). get() does not null-check it, so it must be set.
     */
    private final CredentialsControllerModule module;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<UserInteractor> userInteractorProvider;

    /**
     * Third module argument. The login and sign-up factories also take it; the bio and password
     * factories do not.
     */
    private final Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

    public CredentialsControllerModule_ProvideInfoPresenterFactory(
            CredentialsControllerModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.linkedInAuthInteractorProvider = linkedInAuthInteractorProvider;
    }

    /**
     * Providers are queried in parameter order: session manager, then user interactor, then
     * LinkedIn auth interactor. If one throws, the later ones are not queried and the module is
     * not called. A null presenter fails with the message below.
     */
    @Override
    public InfoActivityPresenter get() {
        return Preconditions.checkNotNull(
                module.provideInfoPresenter(
                        sessionManagerProvider.get(),
                        userInteractorProvider.get(),
                        linkedInAuthInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor; it validates none of its arguments.
     */
    public static Factory<InfoActivityPresenter> create(
            CredentialsControllerModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        return new CredentialsControllerModule_ProvideInfoPresenterFactory(
                module,
                sessionManagerProvider,
                userInteractorProvider,
                linkedInAuthInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static InfoActivityPresenter proxyProvideInfoPresenter(
            CredentialsControllerModule instance,
            SessionManager sessionManager,
            UserInteractor userInteractor,
            LinkedInAuthInteractor linkedInAuthInteractor) {
        return instance.provideInfoPresenter(
                sessionManager, userInteractor, linkedInAuthInteractor);
    }
}
