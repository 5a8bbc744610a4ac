/*
 * A Dagger MembersInjector that fills AgendaDetailToolbarFragment's presenter field. Each
 * injectMembers call asks the Provider again, so whether the same presenter comes back depends on
 * how the Provider is scoped.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AgendaDetailToolbarFragment}: {@code presenter}.
 */
public final class AgendaDetailToolbarFragment_MembersInjector
        implements MembersInjector<AgendaDetailToolbarFragment> {
    /**
     * Held for the injector's lifetime; get() is deferred until a fragment is injected.
     */
    private final Provider<AgendaDetailToolbarPresenter> presenterProvider;

    public AgendaDetailToolbarFragment_MembersInjector(
            Provider<AgendaDetailToolbarPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AgendaDetailToolbarFragment> create(
            Provider<AgendaDetailToolbarPresenter> presenterProvider) {
        return new AgendaDetailToolbarFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AgendaDetailToolbarFragment instance) {
        // A null instance fails fast, before the Provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static variant that sets only the presenter, with no null check of its own.
     */
    public static void injectPresenter(
            AgendaDetailToolbarFragment instance,
            Provider<AgendaDetailToolbarPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
