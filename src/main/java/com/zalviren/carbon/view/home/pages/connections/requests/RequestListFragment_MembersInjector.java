/*
 * Assigns RequestListFragment's presenter from the held Provider. create wraps the provider in an
 * injector whose injectMembers checks for null first. The static injectPresenter writes the field
 * directly, without that check. Each call invokes get() again, so the provider's scoping decides
 * whether instances repeat.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link RequestListFragment}: {@code presenter}.
 */
public final class RequestListFragment_MembersInjector
        implements MembersInjector<RequestListFragment> {
    private final Provider<RequestListPresenter> presenterProvider;

    public RequestListFragment_MembersInjector(Provider<RequestListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RequestListFragment> create(
            Provider<RequestListPresenter> presenterProvider) {
        return new RequestListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RequestListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            RequestListFragment instance, Provider<RequestListPresenter> presenterProvider) {
        // Unlike injectMembers, this has no null check, so a null instance fails with a plain
        // NullPointerException.
        instance.presenter = presenterProvider.get();
    }
}
