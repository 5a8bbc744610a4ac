/*
 * Fills SignUpActivity's two injected fields from the providers stored by the constructor or
 * create. The open-URI field lives in the base credentials activity, so it is set first, through
 * that class's injector; the sign-up presenter is then assigned directly. Every injectMembers call
 * invokes get() on each provider, and the binding of each provider decides whether instances are
 * shared.
 */
package com.zalviren.carbon.view.credentials.signup;

import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.zalviren.carbon.view.credentials.BaseCredentialsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link SignUpActivity}: {@code openUriProvider},
 * {@code signUpPresenter}.
 */
public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
    private final Provider<OpenUriProvider> openUriProviderProvider;

    private final Provider<SignUpPresenter> signUpPresenterProvider;

    public SignUpActivity_MembersInjector(
            Provider<OpenUriProvider> openUriProviderProvider,
            Provider<SignUpPresenter> signUpPresenterProvider) {
        this.openUriProviderProvider = openUriProviderProvider;
        this.signUpPresenterProvider = signUpPresenterProvider;
    }

    public static MembersInjector<SignUpActivity> create(
            Provider<OpenUriProvider> openUriProviderProvider,
            Provider<SignUpPresenter> signUpPresenterProvider) {
        return new SignUpActivity_MembersInjector(openUriProviderProvider, signUpPresenterProvider);
    }

    @Override
    public void injectMembers(SignUpActivity instance) {
        // Rejects a null activity before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Declared in BaseCredentialsActivity, another package: its injector sets it.
        BaseCredentialsActivity_MembersInjector.injectOpenUriProvider(
                instance, openUriProviderProvider);
        instance.signUpPresenter = signUpPresenterProvider.get();
    }

    /**
     * Sets the presenter alone and skips the null check, so a null instance fails with
     * NullPointerException only after get() has run.
     */
    public static void injectSignUpPresenter(
            SignUpActivity instance, Provider<SignUpPresenter> signUpPresenterProvider) {
        instance.signUpPresenter = signUpPresenterProvider.get();
    }
}
