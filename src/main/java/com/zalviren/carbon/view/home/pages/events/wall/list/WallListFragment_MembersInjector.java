/*
 * Gives WallListFragment its presenter from a Dagger Provider. This happens through an injector
 * made with create, or through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link WallListFragment}: {@code presenter}.
 */
public final class WallListFragment_MembersInjector implements MembersInjector<WallListFragment> {
    /**
     * Queried once per injection; scope decides whether calls share one presenter.
     */
    private final Provider<WallListPresenter> presenterProvider;

    public WallListFragment_MembersInjector(Provider<WallListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WallListFragment> create(
            Provider<WallListPresenter> presenterProvider) {
        return new WallListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(WallListFragment instance) {
        // Fails with a descriptive message before touching the field.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Has no null check; a null instance fails on the write.
     */
    public static void injectPresenter(
            WallListFragment instance, Provider<WallListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
