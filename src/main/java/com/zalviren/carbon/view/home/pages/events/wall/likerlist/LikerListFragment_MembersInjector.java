/*
 * Gives LikerListFragment its presenter from a Dagger Provider. This happens through an injector
 * made with create, or through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link LikerListFragment}: {@code presenter}.
 */
public final class LikerListFragment_MembersInjector implements MembersInjector<LikerListFragment> {
    /**
     * Queried once per injection; scope decides whether calls share one presenter.
     */
    private final Provider<LikerListPresenter> presenterProvider;

    public LikerListFragment_MembersInjector(Provider<LikerListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LikerListFragment> create(
            Provider<LikerListPresenter> presenterProvider) {
        return new LikerListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LikerListFragment instance) {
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
            LikerListFragment instance, Provider<LikerListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
