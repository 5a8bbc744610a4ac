/*
 * Sets the presenter field of an InfoActivity from a Provider, either through an instance made by
 * create and then injectMembers, or through the static injectPresenter. Each call asks the
 * provider again, so whether activities share one presenter depends on how that provider is bound.
 */
package com.zalviren.carbon.view.info;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link InfoActivity}: {@code presenter}.
 */
public final class InfoActivity_MembersInjector implements MembersInjector<InfoActivity> {
    private final Provider<InfoActivityPresenter> presenterProvider;

    public InfoActivity_MembersInjector(Provider<InfoActivityPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<InfoActivity> create(
            Provider<InfoActivityPresenter> presenterProvider) {
        return new InfoActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(InfoActivity instance) {
        // A null activity fails here with a message; injectPresenter has no such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            InfoActivity instance, Provider<InfoActivityPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
