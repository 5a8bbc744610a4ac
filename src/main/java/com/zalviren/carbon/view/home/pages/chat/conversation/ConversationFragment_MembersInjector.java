/*
 * Puts a ConversationPresenter and a LayerClient into a ConversationFragment's fields, taking each
 * from its Provider at the moment of injection. The instance method rejects a null fragment and
 * then sets both fields. The static methods set one field each and do no null check.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation;

import com.layer.sdk.LayerClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ConversationFragment}: {@code presenter}, {@code layerClient}.
 */
public final class ConversationFragment_MembersInjector
        implements MembersInjector<ConversationFragment> {
    private final Provider<ConversationPresenter> presenterProvider;

    private final Provider<LayerClient> layerClientProvider;

    public ConversationFragment_MembersInjector(
            Provider<ConversationPresenter> presenterProvider,
            Provider<LayerClient> layerClientProvider) {
        this.presenterProvider = presenterProvider;
        this.layerClientProvider = layerClientProvider;
    }

    public static MembersInjector<ConversationFragment> create(
            Provider<ConversationPresenter> presenterProvider,
            Provider<LayerClient> layerClientProvider) {
        // Same as calling the constructor, but typed as the MembersInjector interface.
        return new ConversationFragment_MembersInjector(presenterProvider, layerClientProvider);
    }

    @Override
    public void injectMembers(ConversationFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection, so whether two fragments share one presenter is
        // decided by the provider, not by this class.
        instance.presenter = presenterProvider.get();
        instance.layerClient = layerClientProvider.get();
    }

    public static void injectPresenter(
            ConversationFragment instance, Provider<ConversationPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectLayerClient(
            ConversationFragment instance, Provider<LayerClient> layerClientProvider) {
        instance.layerClient = layerClientProvider.get();
    }
}
