/*
 * A Dagger MembersInjector that sets AgendaListFragment's presenter field from a Provider and
 * calls get() again on every injection. It writes the protected field directly, so it has to stay
 * in the fragment's package.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AgendaListFragment}: {@code presenter}.
 */
public final class AgendaListFragment_MembersInjector
        implements MembersInjector<AgendaListFragment> {
    private final Provider<AgendaListPresenter> presenterProvider;

    public AgendaListFragment_MembersInjector(Provider<AgendaListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AgendaListFragment> create(
            Provider<AgendaListPresenter> presenterProvider) {
        return new AgendaListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AgendaListFragment instance) {
        // A null fragment fails here with a clear message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static variant that sets only the presenter and skips the null check, so a null instance
     * fails at the assignment.
     */
    public static void injectPresenter(
            AgendaListFragment instance, Provider<AgendaListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
