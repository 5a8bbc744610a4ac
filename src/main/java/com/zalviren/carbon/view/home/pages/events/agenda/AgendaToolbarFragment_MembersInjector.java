/*
 * Writes AgendaToolbarFragment's presenter from a Provider held since construction. create builds
 * an injector whose injectMembers rejects a null fragment. injectPresenter does the same write
 * statically, without that check. Each write is a fresh get(), so the provider's scope decides
 * whether the presenter is shared.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AgendaToolbarFragment}: {@code presenter}.
 */
public final class AgendaToolbarFragment_MembersInjector
        implements MembersInjector<AgendaToolbarFragment> {
    private final Provider<AgendaToolbarPresenter> presenterProvider;

    public AgendaToolbarFragment_MembersInjector(
            Provider<AgendaToolbarPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AgendaToolbarFragment> create(
            Provider<AgendaToolbarPresenter> presenterProvider) {
        return new AgendaToolbarFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AgendaToolbarFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            AgendaToolbarFragment instance, Provider<AgendaToolbarPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
