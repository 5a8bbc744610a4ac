package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.SingleEmitter;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

/**
 * Completes ConversationDetailPresenterImpl$5 (the class name is the one its caller uses): the
 * connections built from the fetched users join the ones found locally, and the whole list is
 * emitted; a failed fetch fails the participant list.
 */
class ConversationDetailPresenterImpl$5$1 extends DisposableSingleObserver<ArrayList<Connection>> {

    final ConversationDetailPresenterImpl$5 resolver;
    final ArrayList<Connection> localConnectionList;
    final SingleEmitter<ArrayList<Connection>> emitter;

    ConversationDetailPresenterImpl$5$1(ConversationDetailPresenterImpl$5 resolver,
                                        ArrayList<Connection> localConnectionList,
                                        SingleEmitter<ArrayList<Connection>> emitter) {
        this.resolver = resolver;
        this.localConnectionList = localConnectionList;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ArrayList<Connection> fetchedConnectionList) {
        ArrayList<Connection> connectionList = new ArrayList<>(localConnectionList);
        connectionList.addAll(fetchedConnectionList);
        emitter.onSuccess(connectionList);
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(resolver.presenter.TAG, "onError: ", e);
        emitter.onError(e);
    }
}
