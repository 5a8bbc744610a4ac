/*
 * Gives WallPostDetailToolbarFragment its presenter from a Dagger Provider. This happens through
 * an injector made with create, or through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link WallPostDetailToolbarFragment}: {@code presenter}.
 */
public final class WallPostDetailToolbarFragment_MembersInjector
        implements MembersInjector<WallPostDetailToolbarFragment> {
    /**
     * Queried once per injection; the binding's scope decides whether repeated calls yield the
     * same presenter.
     */
    private final Provider<WallPostDetailPresenter> presenterProvider;

    public WallPostDetailToolbarFragment_MembersInjector(
            Provider<WallPostDetailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WallPostDetailToolbarFragment> create(
            Provider<WallPostDetailPresenter> presenterProvider) {
        return new WallPostDetailToolbarFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(WallPostDetailToolbarFragment instance) {
        // Fails with a descriptive message rather than at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Has no null check; a null instance fails on the field write.
     */
    public static void injectPresenter(
            WallPostDetailToolbarFragment instance,
            Provider<WallPostDetailPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
