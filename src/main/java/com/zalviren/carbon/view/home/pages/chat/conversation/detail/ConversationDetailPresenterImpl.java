package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.realm.MutedConversation;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * Loads the conversation detail: the mute state from the stored MutedConversation rows and the
 * participants, resolved into connections by ConversationDetailPresenterImpl$5 (stored connection,
 * else the user fetched from the back end). Muting goes through LayerInteractor.
 * <p>
 * The participant resolver is the separate class ConversationDetailPresenterImpl$5, so this class
 * must not get five anonymous classes of its own (their class files would clash).
 */
public class ConversationDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConversationDetailView>
        implements ConversationDetailPresenter {

    private final LayerInteractor layerInteractor;
    private final ConnectionInteractor connectionInteractor;
    /**
     * Read by ConversationDetailPresenterImpl$5.
     */
    final UserInteractor userInteractor;
    /**
     * Open while a view is attached; read by ConversationDetailPresenterImpl$5.
     */
    Realm realm;

    public ConversationDetailPresenterImpl(LayerInteractor layerInteractor,
                                           ConnectionInteractor connectionInteractor,
                                           UserInteractor userInteractor) {
        this.layerInteractor = layerInteractor;
        this.connectionInteractor = connectionInteractor;
        this.userInteractor = userInteractor;
    }

    @Override
    public void attachView(ConversationDetailView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeConversationDetail(@Nullable Conversation conversation) {
        Logger.d(TAG, "executeConversationDetail() called with: conversation = [" + conversation + "]");
        if (conversation == null) {
            view.onErrorState();
            return;
        }

        String conversationId = conversation.getId().toString();
        boolean isMuted = realm.where(MutedConversation.class)
                .equalTo("id", conversationId)
                .findFirst() != null;
        view.updateConversationMute(isMuted);

        ArrayList<String> participantIds = new ArrayList<>();
        for (Identity identity : conversation.getParticipants()) {
            participantIds.add(identity.getUserId());
        }

        addDisposable(Single.create(new ConversationDetailPresenterImpl$5(this, participantIds))
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Connection> connections) {
                        super.onSuccess(connections);
                        view.fillParticipantList(connections);
                    }
                }));
    }

    @Override
    public void updateMuteStatus(Conversation conversation, boolean isMuted) {
        Logger.d(TAG, "updateMuteStatus() called with: conversation = [" + conversation + "], isMuted = [" + isMuted + "]");
        addDisposable(layerInteractor.updateMuteStatus(conversation.getId().toString(), isMuted)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The switch goes back to the stored state.
                        view.updateConversationMute(!isMuted);
                        view.showSnackbarError(R.string.please_try_again);
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
