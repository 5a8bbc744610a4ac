/*
 * Gives the password fragment its presenter: injectMembers rejects a null fragment and assigns
 * presenterProvider.get(), and the static injectPresenter makes the same assignment without that
 * check.
 */
package com.zalviren.carbon.view.credentials.password;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link PasswordFragment}: {@code presenter}.
 */
public final class PasswordFragment_MembersInjector implements MembersInjector<PasswordFragment> {
    private final Provider<PasswordFragmentPresenter> presenterProvider;

    public PasswordFragment_MembersInjector(Provider<PasswordFragmentPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PasswordFragment> create(
            Provider<PasswordFragmentPresenter> presenterProvider) {
        return new PasswordFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PasswordFragment instance) {
        // Thrown before the provider is asked for a presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * For a null fragment, get() runs first and the assignment then throws NullPointerException.
     */
    public static void injectPresenter(
            PasswordFragment instance, Provider<PasswordFragmentPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
