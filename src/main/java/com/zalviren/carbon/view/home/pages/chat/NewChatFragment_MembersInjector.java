/*
 * Fills NewChatFragment's Layer client and presenter; the presenter type is the chat tab's
 * ChatFragmentPresenter, the same one ChatFragment's injector sets. injectMembers null-checks the
 * fragment and then calls get() on both providers, Layer client first. The two static methods each
 * set one field alone, without that check.
 */
package com.zalviren.carbon.view.home.pages.chat;

import com.layer.sdk.LayerClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link NewChatFragment}: {@code layerClient}, {@code presenter}.
 */
public final class NewChatFragment_MembersInjector implements MembersInjector<NewChatFragment> {
    private final Provider<LayerClient> layerClientProvider;

    private final Provider<ChatFragmentPresenter> presenterProvider;

    public NewChatFragment_MembersInjector(
            Provider<LayerClient> layerClientProvider,
            Provider<ChatFragmentPresenter> presenterProvider) {
        this.layerClientProvider = layerClientProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<NewChatFragment> create(
            Provider<LayerClient> layerClientProvider,
            Provider<ChatFragmentPresenter> presenterProvider) {
        return new NewChatFragment_MembersInjector(layerClientProvider, presenterProvider);
    }

    @Override
    public void injectMembers(NewChatFragment instance) {
        // Thrown before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.layerClient = layerClientProvider.get();
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets the Layer client alone; for a null instance, get() still runs before the assignment
     * throws NullPointerException.
     */
    public static void injectLayerClient(
            NewChatFragment instance, Provider<LayerClient> layerClientProvider) {
        instance.layerClient = layerClientProvider.get();
    }

    public static void injectPresenter(
            NewChatFragment instance, Provider<ChatFragmentPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
