/*
 * Sets ComponentsFragment's presenter field from one Provider, either through injectMembers, which
 * rejects a null fragment first, or through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ComponentsFragment}: {@code presenter}.
 */
public final class ComponentsFragment_MembersInjector
        implements MembersInjector<ComponentsFragment> {
    private final Provider<ComponentsPresenter> presenterProvider;

    public ComponentsFragment_MembersInjector(Provider<ComponentsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * A factory form that does the same as the constructor.
     */
    public static MembersInjector<ComponentsFragment> create(
            Provider<ComponentsPresenter> presenterProvider) {
        return new ComponentsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ComponentsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * There is no null check here: presenterProvider.get() runs before the write to a null
     * instance fails.
     */
    public static void injectPresenter(
            ComponentsFragment instance, Provider<ComponentsPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
