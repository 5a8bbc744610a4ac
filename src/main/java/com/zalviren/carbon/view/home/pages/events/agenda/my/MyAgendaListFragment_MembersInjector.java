/*
 * A Dagger MembersInjector that sets MyAgendaListFragment's protected presenter field from a
 * Provider and takes a fresh get() on each injection. Writing that field directly is why it lives
 * in the fragment's package.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link MyAgendaListFragment}: {@code presenter}.
 */
public final class MyAgendaListFragment_MembersInjector
        implements MembersInjector<MyAgendaListFragment> {
    private final Provider<MyAgendaListPresenter> presenterProvider;

    public MyAgendaListFragment_MembersInjector(Provider<MyAgendaListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyAgendaListFragment> create(
            Provider<MyAgendaListPresenter> presenterProvider) {
        return new MyAgendaListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyAgendaListFragment instance) {
        // Rejects a null fragment with NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static variant for this one field; it has no null check, so a null instance fails at the
     * assignment.
     */
    public static void injectPresenter(
            MyAgendaListFragment instance, Provider<MyAgendaListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
