/*
 * Injects the presenter into a PastEventListFragment: each call takes a value from the stored
 * provider and writes it into the fragment's field.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link PastEventListFragment}: {@code presenter}.
 */
public final class PastEventListFragment_MembersInjector
        implements MembersInjector<PastEventListFragment> {
    private final Provider<PastEventListPresenter> presenterProvider;

    public PastEventListFragment_MembersInjector(
            Provider<PastEventListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PastEventListFragment> create(
            Provider<PastEventListPresenter> presenterProvider) {
        return new PastEventListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PastEventListFragment instance) {
        // A null fragment is rejected before the provider is asked, so get is not called for
        // nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Writes the same field for a caller that holds its own provider, with no null check.
     */
    public static void injectPresenter(
            PastEventListFragment instance, Provider<PastEventListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
