/*
 * Assigns the presenter of a MapToolbarFragment from a Dagger provider; injectMembers checks for
 * null first, while the static injectPresenter writes the field directly.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link MapToolbarFragment}: {@code presenter}.
 */
public final class MapToolbarFragment_MembersInjector
        implements MembersInjector<MapToolbarFragment> {
    /**
     * Held for the injector's lifetime and asked once per injection.
     */
    private final Provider<MapToolbarPresenter> presenterProvider;

    public MapToolbarFragment_MembersInjector(Provider<MapToolbarPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MapToolbarFragment> create(
            Provider<MapToolbarPresenter> presenterProvider) {
        return new MapToolbarFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MapToolbarFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writing the field from this class needs it to be visible within the package, so the
        // fragment's presenter cannot be private.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            MapToolbarFragment instance, Provider<MapToolbarPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
