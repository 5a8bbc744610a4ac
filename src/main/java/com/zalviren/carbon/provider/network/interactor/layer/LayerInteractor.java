package com.zalviren.carbon.provider.network.interactor.layer;

import io.reactivex.Completable;

/**
 * Keeps the Layer chat client connected and authenticated, and stores muted conversations.
 */
public interface LayerInteractor {

    Completable setupLayer();

    Completable deAuthenticate();

    Completable updateMuteStatus(String conversationId, boolean isMute);
}
