/*
 * Dagger member injector that writes FollowUsListFragment's presenter field from a Provider,
 * either through injectMembers or through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link FollowUsListFragment}: {@code presenter}.
 */
public final class FollowUsListFragment_MembersInjector
        implements MembersInjector<FollowUsListFragment> {
    /**
     * get() is called on each injection, so whether fragments share a presenter depends on how the
     * binding is scoped in the component.
     */
    private final Provider<FollowUsListPresenter> presenterProvider;

    public FollowUsListFragment_MembersInjector(Provider<FollowUsListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FollowUsListFragment> create(
            Provider<FollowUsListPresenter> presenterProvider) {
        return new FollowUsListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FollowUsListFragment instance) {
        // A null fragment fails here with an explicit message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets the field the same way as injectMembers but has no null check of its own; it takes the
     * provider and calls get() itself.
     */
    public static void injectPresenter(
            FollowUsListFragment instance, Provider<FollowUsListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
