/*
 * Sets the two injected fields of an IntroActivity, openUriProvider and presenter, each from its
 * own Provider. injectMembers fills both in one call, while the two static methods each set a
 * single field, so a caller using them must call both to get the same result.
 */
package com.zalviren.carbon.view.intro;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link IntroActivity}: {@code openUriProvider}, {@code presenter}.
 */
public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
    private final Provider<OpenUriProvider> openUriProviderProvider;

    private final Provider<IntroPresenter> presenterProvider;

    public IntroActivity_MembersInjector(
            Provider<OpenUriProvider> openUriProviderProvider,
            Provider<IntroPresenter> presenterProvider) {
        this.openUriProviderProvider = openUriProviderProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<IntroActivity> create(
            Provider<OpenUriProvider> openUriProviderProvider,
            Provider<IntroPresenter> presenterProvider) {
        return new IntroActivity_MembersInjector(openUriProviderProvider, presenterProvider);
    }

    @Override
    public void injectMembers(IntroActivity instance) {
        // A null activity fails here, before either provider is asked; the static methods have no
        // such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // openUriProvider is set before presenter, and each provider is asked once per call, so
        // repeated injection may give new objects if the bindings are not scoped.
        instance.openUriProvider = openUriProviderProvider.get();
        instance.presenter = presenterProvider.get();
    }

    public static void injectOpenUriProvider(
            IntroActivity instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            IntroActivity instance, Provider<IntroPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
