/*
 * Holds one Provider per injected field of EventsFragment. injectMembers checks the instance for
 * null, then sets presenter and openUriProvider in that order. The static injectPresenter and
 * injectOpenUriProvider set one field each, with no check. Every assignment calls get() anew, so
 * each provider's scoping decides whether instances are shared.
 */
package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link EventsFragment}: {@code presenter}, {@code openUriProvider}.
 */
public final class EventsFragment_MembersInjector implements MembersInjector<EventsFragment> {
    private final Provider<EventsToolbarPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public EventsFragment_MembersInjector(
            Provider<EventsToolbarPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<EventsFragment> create(
            Provider<EventsToolbarPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new EventsFragment_MembersInjector(presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(EventsFragment instance) {
        // A null fragment throws before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            EventsFragment instance, Provider<EventsToolbarPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets only openUriProvider, so a caller can fill the two fields separately.
     */
    public static void injectOpenUriProvider(
            EventsFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
