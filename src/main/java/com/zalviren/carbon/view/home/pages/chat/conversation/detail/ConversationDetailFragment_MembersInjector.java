/*
 * Puts a ConversationDetailPresenter into a ConversationDetailFragment's presenter field, taking
 * it from the Provider at each injection. injectMembers throws a NullPointerException for a null
 * fragment before touching it, while the static injectPresenter assigns without that check.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ConversationDetailFragment}: {@code presenter}.
 */
public final class ConversationDetailFragment_MembersInjector
        implements MembersInjector<ConversationDetailFragment> {
    private final Provider<ConversationDetailPresenter> presenterProvider;

    public ConversationDetailFragment_MembersInjector(
            Provider<ConversationDetailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConversationDetailFragment> create(
            Provider<ConversationDetailPresenter> presenterProvider) {
        return new ConversationDetailFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ConversationDetailFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is overwritten on every call, so injecting twice replaces the first presenter
        // with whatever the provider hands out next.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            ConversationDetailFragment instance,
            Provider<ConversationDetailPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
