/*
 * A Dagger MembersInjector that fills SessionDetailFragment's two @Inject fields, presenter and
 * openUriProvider, from one Provider each. injectMembers sets both in declaration order, and the
 * two static methods set a single field each. Every call asks its Provider again, so injecting
 * twice can replace the objects held by the fragment.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link SessionDetailFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class SessionDetailFragment_MembersInjector
        implements MembersInjector<SessionDetailFragment> {
    /**
     * One Provider per injected field; neither is asked for a value until injection.
     */
    private final Provider<SessionDetailPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    /**
     * Provider order here matches create and the order in which injectMembers assigns the fields.
     */
    public SessionDetailFragment_MembersInjector(
            Provider<SessionDetailPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<SessionDetailFragment> create(
            Provider<SessionDetailPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new SessionDetailFragment_MembersInjector(
                presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(SessionDetailFragment instance) {
        // A null fragment is rejected before either Provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is assigned first; if a Provider throws, openUriProvider stays unset.
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    /**
     * Sets only the presenter, with no null check, leaving openUriProvider as it was.
     */
    public static void injectPresenter(
            SessionDetailFragment instance, Provider<SessionDetailPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets only openUriProvider, with no null check, leaving the presenter as it was.
     */
    public static void injectOpenUriProvider(
            SessionDetailFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
