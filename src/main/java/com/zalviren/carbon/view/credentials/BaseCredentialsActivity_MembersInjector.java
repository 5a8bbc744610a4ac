/*
 * Sets the OpenUriProvider field of a BaseCredentialsActivity of any view and presenter type from
 * a Dagger Provider. injectMembers checks the instance for null before writing, and the static
 * injectOpenUriProvider writes the field from a provider passed in.
 */
package com.zalviren.carbon.view.credentials;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link BaseCredentialsActivity}: {@code openUriProvider}.
 */
public final class BaseCredentialsActivity_MembersInjector
        implements MembersInjector<BaseCredentialsActivity<?, ?>> {
    private final Provider<OpenUriProvider> openUriProviderProvider;

    public BaseCredentialsActivity_MembersInjector(
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.openUriProviderProvider = openUriProviderProvider;
    }

    /**
     * The wildcard types let this one injector serve each subclass, such as LoginActivity.
     */
    public static MembersInjector<BaseCredentialsActivity<?, ?>> create(
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new BaseCredentialsActivity_MembersInjector(openUriProviderProvider);
    }

    @Override
    public void injectMembers(BaseCredentialsActivity<?, ?> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on each injection, so the provider decides whether screens share one
        // OpenUriProvider.
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectOpenUriProvider(
            BaseCredentialsActivity<?, ?> instance,
            Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
