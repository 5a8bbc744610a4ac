/*
 * Fills the chat tab's Layer client and presenter. ChatFragment declares neither field itself, so
 * it sets the fields inherited from NewChatFragment, the same ones that class's injector sets.
 * Until injectMembers has run, layerClient is null and ChatFragment.refreshConversationList
 * returns without doing anything.
 */
package com.zalviren.carbon.view.home.pages.chat;

import com.layer.sdk.LayerClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ChatFragment}: {@code layerClient}, {@code presenter}.
 */
public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
    private final Provider<LayerClient> layerClientProvider;

    private final Provider<ChatFragmentPresenter> presenterProvider;

    public ChatFragment_MembersInjector(
            Provider<LayerClient> layerClientProvider,
            Provider<ChatFragmentPresenter> presenterProvider) {
        this.layerClientProvider = layerClientProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ChatFragment> create(
            Provider<LayerClient> layerClientProvider,
            Provider<ChatFragmentPresenter> presenterProvider) {
        return new ChatFragment_MembersInjector(layerClientProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ChatFragment instance) {
        // Rejects a null fragment before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.layerClient = layerClientProvider.get();
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets just the Layer client with no null check; for a null instance, get() runs before the
     * assignment throws.
     */
    public static void injectLayerClient(
            ChatFragment instance, Provider<LayerClient> layerClientProvider) {
        instance.layerClient = layerClientProvider.get();
    }

    public static void injectPresenter(
            ChatFragment instance, Provider<ChatFragmentPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
