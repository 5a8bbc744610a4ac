/*
 * Puts a ProposeMeetingPresenter into a ProposeMeetingFragment's presenter field from its
 * Provider. injectMembers checks for a null fragment and throws a NullPointerException before
 * assigning, while the static injectPresenter does the same assignment without the check.
 */
package com.zalviren.carbon.view.home.pages.chat.meeting;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ProposeMeetingFragment}: {@code presenter}.
 */
public final class ProposeMeetingFragment_MembersInjector
        implements MembersInjector<ProposeMeetingFragment> {
    private final Provider<ProposeMeetingPresenter> presenterProvider;

    public ProposeMeetingFragment_MembersInjector(
            Provider<ProposeMeetingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ProposeMeetingFragment> create(
            Provider<ProposeMeetingPresenter> presenterProvider) {
        return new ProposeMeetingFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ProposeMeetingFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh get() per injection, so the provider alone decides whether fragments share a
        // presenter.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            ProposeMeetingFragment instance, Provider<ProposeMeetingPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
