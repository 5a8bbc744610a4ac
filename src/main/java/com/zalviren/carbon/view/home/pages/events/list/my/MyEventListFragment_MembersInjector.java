/*
 * Fills the presenter of a MyEventListFragment from its Dagger provider; injectMembers does it
 * after a null check, and injectPresenter makes the same single field write without one.
 */
package com.zalviren.carbon.view.home.pages.events.list.my;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link MyEventListFragment}: {@code presenter}.
 */
public final class MyEventListFragment_MembersInjector
        implements MembersInjector<MyEventListFragment> {
    private final Provider<MyEventListPresenter> presenterProvider;

    public MyEventListFragment_MembersInjector(Provider<MyEventListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Only wraps the constructor.
     */
    public static MembersInjector<MyEventListFragment> create(
            Provider<MyEventListPresenter> presenterProvider) {
        return new MyEventListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyEventListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so injecting twice replaces the presenter with the
        // provider's next value.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            MyEventListFragment instance, Provider<MyEventListPresenter> presenterProvider) {
        // There is no null check here: a null instance throws NullPointerException on the field
        // write.
        instance.presenter = presenterProvider.get();
    }
}
