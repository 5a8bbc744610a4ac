/*
 * Dagger injector that writes one MeToolbarPresenter into MeFragment.presenter, either through an
 * instance made by create or through the static injectPresenter. Each call asks the provider
 * again, so whether fragments share a presenter depends on how that provider is scoped.
 */
package com.zalviren.carbon.view.home.pages.me;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link MeFragment}: {@code presenter}.
 */
public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
    private final Provider<MeToolbarPresenter> presenterProvider;

    public MeFragment_MembersInjector(Provider<MeToolbarPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MeFragment> create(
            Provider<MeToolbarPresenter> presenterProvider) {
        return new MeFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MeFragment instance) {
        // A null fragment fails here with a clear message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            MeFragment instance, Provider<MeToolbarPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
