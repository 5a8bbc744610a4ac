/*
 * Sets the presenter field of a BioActivity from a Dagger Provider: injectMembers checks the
 * instance for null before writing, while the static injectPresenter writes the field from a
 * provider passed in, without that check.
 */
package com.zalviren.carbon.view.bio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link BioActivity}: {@code presenter}.
 */
public final class BioActivity_MembersInjector implements MembersInjector<BioActivity> {
    private final Provider<BioActivityPresenter> presenterProvider;

    public BioActivity_MembersInjector(Provider<BioActivityPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BioActivity> create(
            Provider<BioActivityPresenter> presenterProvider) {
        return new BioActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BioActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on every injection, so the activity receives whatever the provider returns at
        // that moment.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            BioActivity instance, Provider<BioActivityPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
