/*
 * Adapts ChatModule's provideChatFragmentPresenter to Dagger's Factory interface: create() builds
 * the factory around a module instance, get() serves injection requests, and the static proxy
 * method calls the module directly.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.view.home.pages.chat.ChatFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for {@link ChatModule#provideChatFragmentPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ChatModule_ProvideChatFragmentPresenterFactory
        implements Factory<ChatFragmentPresenter> {
    private final ChatModule module;

    public ChatModule_ProvideChatFragmentPresenterFactory(ChatModule module) {
        this.module = module;
    }

    @Override
    public ChatFragmentPresenter get() {
        // A null from the module fails here with a NullPointerException carrying this message
        // instead of reaching the injection site.
        return Preconditions.checkNotNull(
                module.provideChatFragmentPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChatFragmentPresenter> create(ChatModule module) {
        return new ChatModule_ProvideChatFragmentPresenterFactory(module);
    }

    public static ChatFragmentPresenter proxyProvideChatFragmentPresenter(ChatModule instance) {
        // This path skips the null check that get() applies and returns the module's result as is.
        return instance.provideChatFragmentPresenter();
    }
}
