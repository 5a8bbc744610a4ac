/*
 * Dagger member injector for EventLandingFragment. It keeps one Provider per injected field, and
 * injectMembers takes a value from each provider and writes the presenter and then openUriProvider
 * into the fragment. The static create factory builds the injector the same way as the
 * constructor. The static inject methods each set a single field.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link EventLandingFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class EventLandingFragment_MembersInjector
        implements MembersInjector<EventLandingFragment> {
    /**
     * get() is called again on every injection; whether the same instance comes back depends on
     * the component's scoping.
     */
    private final Provider<EventLandingPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public EventLandingFragment_MembersInjector(
            Provider<EventLandingPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<EventLandingFragment> create(
            Provider<EventLandingPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new EventLandingFragment_MembersInjector(presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(EventLandingFragment instance) {
        // A null fragment is rejected up front, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are written in a fixed order, presenter first; a provider that throws leaves
        // openUriProvider unset.
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    /**
     * Sets only presenter and leaves openUriProvider as it is. It takes the provider rather than
     * an instance and calls get() itself.
     */
    public static void injectPresenter(
            EventLandingFragment instance, Provider<EventLandingPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets openUriProvider alone, the same way injectMembers does.
     */
    public static void injectOpenUriProvider(
            EventLandingFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
