/*
 * Supplies SignUpPresenter instances by calling the module's provideSignUpPresenter with a session
 * manager, a user interactor and a LinkedIn auth interactor. All three are read from their
 * providers each time get() runs, not when the factory is made. proxyProvideSignUpPresenter hands
 * values the caller already holds straight to the module.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.credentials.signup.SignUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CredentialsControllerModule#provideSignUpPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class CredentialsControllerModule_ProvideSignUpPresenterFactory
        implements Factory<SignUpPresenter> {
    /**
     * Module whose provideSignUpPresenter builds the result. get() dereferences it unchecked.
     */
    private final CredentialsControllerModule module;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<UserInteractor> userInteractorProvider;

    /**
     * Last of the three module inputs, shared in shape with the login and info factories.
     */
    private final Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

    public CredentialsControllerModule_ProvideSignUpPresenterFactory(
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
     * Arguments are resolved in order: session manager, user interactor, LinkedIn auth interactor.
     * A failing provider prevents the later ones and the module call. A null presenter is turned
     * into a NullPointerException with the message below.
     */
    @Override
    public SignUpPresenter get() {
        return Preconditions.checkNotNull(
                module.provideSignUpPresenter(
                        sessionManagerProvider.get(),
                        userInteractorProvider.get(),
                        linkedInAuthInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor; none of the arguments is validated.
     */
    public static Factory<SignUpPresenter> create(
            CredentialsControllerModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        return new CredentialsControllerModule_ProvideSignUpPresenterFactory(
                module,
                sessionManagerProvider,
                userInteractorProvider,
                linkedInAuthInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static SignUpPresenter proxyProvideSignUpPresenter(
            CredentialsControllerModule instance,
            SessionManager sessionManager,
            UserInteractor userInteractor,
            LinkedInAuthInteractor linkedInAuthInteractor) {
        return instance.provideSignUpPresenter(
                sessionManager, userInteractor, linkedInAuthInteractor);
    }
}
