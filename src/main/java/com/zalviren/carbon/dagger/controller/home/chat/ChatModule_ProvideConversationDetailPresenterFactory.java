/*
 * Adapts ChatModule.provideConversationDetailPresenter to the Factory interface. It holds the
 * module plus three providers, for the layer, connection and user interactors. get() resolves all
 * three providers and passes the results to the module, whose result must be non-null. create is
 * the static builder the component uses. The proxy method skips both the providers and the null
 * check when the interactors are already at hand.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ChatModule#provideConversationDetailPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ChatModule_ProvideConversationDetailPresenterFactory
        implements Factory<ConversationDetailPresenter> {
    private final ChatModule module;

    /**
     * The three providers are stored unresolved, and each get() calls every one of them once.
     */
    private final Provider<LayerInteractor> layerInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    private final Provider<UserInteractor> userInteractorProvider;

    public ChatModule_ProvideConversationDetailPresenterFactory(
            ChatModule module,
            Provider<LayerInteractor> layerInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<UserInteractor> userInteractorProvider) {
        this.module = module;
        this.layerInteractorProvider = layerInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.userInteractorProvider = userInteractorProvider;
    }

    @Override
    public ConversationDetailPresenter get() {
        // Java evaluates the arguments left to right, so the providers run in the order layer,
        // connection, user. If any provider throws, the module is never called. A null result
        // throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideConversationDetailPresenter(
                        layerInteractorProvider.get(),
                        connectionInteractorProvider.get(),
                        userInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConversationDetailPresenter> create(
            ChatModule module,
            Provider<LayerInteractor> layerInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<UserInteractor> userInteractorProvider) {
        // This plain static builder passes its arguments in the same order the constructor
        // expects: module, layer, connection, user.
        return new ChatModule_ProvideConversationDetailPresenterFactory(
                module,
                layerInteractorProvider,
                connectionInteractorProvider,
                userInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ConversationDetailPresenter proxyProvideConversationDetailPresenter(
            ChatModule instance,
            LayerInteractor layerInteractor,
            ConnectionInteractor connectionInteractor,
            UserInteractor userInteractor) {
        // Any null passed in goes straight to the module, and whatever the module returns,
        // including null, is returned unchanged.
        return instance.provideConversationDetailPresenter(
                layerInteractor, connectionInteractor, userInteractor);
    }
}
