/*
 * Sets the presenter field of a CommentListFragment from a Provider. The caller gets an instance
 * through create and calls injectMembers once the fragment exists, and each injection asks the
 * provider for its value at that moment.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link CommentListFragment}: {@code presenter}.
 */
public final class CommentListFragment_MembersInjector
        implements MembersInjector<CommentListFragment> {
    private final Provider<CommentListPresenter> presenterProvider;

    public CommentListFragment_MembersInjector(Provider<CommentListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CommentListFragment> create(
            Provider<CommentListPresenter> presenterProvider) {
        return new CommentListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CommentListFragment instance) {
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
            CommentListFragment instance, Provider<CommentListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
