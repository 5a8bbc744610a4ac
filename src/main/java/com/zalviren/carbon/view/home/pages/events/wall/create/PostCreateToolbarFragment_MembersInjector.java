/*
 * Sets the presenter field of a PostCreateToolbarFragment from a Provider. The caller gets an
 * instance through create and calls injectMembers once the fragment exists, as initDagger does
 * through the sub component, and each call asks the provider for its value at that moment.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link PostCreateToolbarFragment}: {@code presenter}.
 */
public final class PostCreateToolbarFragment_MembersInjector
        implements MembersInjector<PostCreateToolbarFragment> {
    private final Provider<PostCreateToolbarPresenter> presenterProvider;

    public PostCreateToolbarFragment_MembersInjector(
            Provider<PostCreateToolbarPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PostCreateToolbarFragment> create(
            Provider<PostCreateToolbarPresenter> presenterProvider) {
        return new PostCreateToolbarFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PostCreateToolbarFragment instance) {
        // A null fragment is refused before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets the same field as injectMembers, without its null check.
     */
    public static void injectPresenter(
            PostCreateToolbarFragment instance,
            Provider<PostCreateToolbarPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
