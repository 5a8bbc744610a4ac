/*
 * Supplies TogetherEventListFragment's presenter field from a Dagger Provider. The instance method
 * checks for null and then assigns, while the static method assigns directly. Each assignment
 * takes its own get() from the provider, so whether fragments share a presenter depends on how
 * that binding is scoped.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link TogetherEventListFragment}: {@code presenter}.
 */
public final class TogetherEventListFragment_MembersInjector
        implements MembersInjector<TogetherEventListFragment> {
    private final Provider<TogetherEventListPresenter> presenterProvider;

    public TogetherEventListFragment_MembersInjector(
            Provider<TogetherEventListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TogetherEventListFragment> create(
            Provider<TogetherEventListPresenter> presenterProvider) {
        return new TogetherEventListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TogetherEventListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            TogetherEventListFragment instance,
            Provider<TogetherEventListPresenter> presenterProvider) {
        // There is no null check here, unlike injectMembers, so a null instance fails with a plain
        // NullPointerException at this write.
        instance.presenter = presenterProvider.get();
    }
}
