/*
 * Loads and changes the detail of one chat conversation. attachView opens the Realm instance and
 * detachView closes it; in between, executeConversationDetail reads the mute flag from it
 * directly. It then gathers the participants' Layer user ids and runs
 * ParticipantConnectionResolver as a Single, which reads the presenter's realm and userInteractor
 * fields. The resulting connection list goes to fillParticipantList. updateMuteStatus only talks
 * to LayerInteractor and touches the view again only on failure.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.MutedConversation;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the conversation detail: the mute state from the stored MutedConversation rows and the
 * participants, resolved into connections by ParticipantConnectionResolver (stored connection,
 * else the user fetched from the back end). Muting goes through LayerInteractor.
 */
public class ConversationDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConversationDetailView>
        implements ConversationDetailPresenter {

    private final LayerInteractor layerInteractor;
    private final ConnectionInteractor connectionInteractor;
    /**
     * Read by ParticipantConnectionResolver.
     */
    final UserInteractor userInteractor;
    /**
     * Open while a view is attached; read by ParticipantConnectionResolver.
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
        // The instance is opened before super.attachView, and each attach needs a matching
        // detachView to close it. Both the mute lookup and ParticipantConnectionResolver read this
        // field, so they only work while a view is attached.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeConversationDetail(@Nullable Conversation conversation) {
        Logger.d(TAG, "executeConversationDetail() called with: conversation = [" + conversation + "]");
        // A missing conversation shows the error state and loads neither the mute flag nor the
        // participants.
        if (conversation == null) {
            view.onErrorState();
            return;
        }

        String conversationId = conversation.getId().toString();
        // Only whether a MutedConversation row with this exact id string exists matters; none of
        // the row's fields are read.
        boolean isMuted = realm.where(MutedConversation.class)
                .equalTo("id", conversationId)
                .findFirst() != null;
        view.updateConversationMute(isMuted);

        // These ids are later parsed as longs by the resolver. An id that is not numeric makes
        // Long.parseLong throw inside subscribe, and Single.create delivers that throw to the
        // observer as an error.
        ArrayList<String> participantIds = new ArrayList<>();
        for (Identity identity : conversation.getParticipants()) {
            participantIds.add(identity.getUserId());
        }

        // Single.create runs the resolver anew for each subscription, so the Realm lookups and
        // user fetches happen when subscribeWith is called.
        addDisposable(Single.create(new ParticipantConnectionResolver(this, participantIds))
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
        // Success needs no handler, because the switch already shows the value that was sent.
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
        // The Realm instance is closed before the base detach, so anything still reading the field
        // after this point would use a closed instance.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    /**
     * Completes ParticipantConnectionResolver: the connections built from the fetched users join
     * the ones found locally, and the whole list is emitted; a failed fetch fails the participant
     * list.
     */
    private static class FetchedParticipantsObserver extends DisposableSingleObserver<ArrayList<Connection>> {

        final ParticipantConnectionResolver resolver;
        final ArrayList<Connection> localConnectionList;
        final SingleEmitter<ArrayList<Connection>> emitter;

        FetchedParticipantsObserver(ParticipantConnectionResolver resolver,
                                            ArrayList<Connection> localConnectionList,
                                            SingleEmitter<ArrayList<Connection>> emitter) {
            this.resolver = resolver;
            this.localConnectionList = localConnectionList;
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(ArrayList<Connection> fetchedConnectionList) {
            // The result is the local connections followed by the fetched ones. For participants
            // [5, 7, 9], with 5 as the current user, 7 unknown locally and 9 stored, the list
            // comes out as [5, 9, 7].
            ArrayList<Connection> connectionList = new ArrayList<>(localConnectionList);
            connectionList.addAll(fetchedConnectionList);
            emitter.onSuccess(connectionList);
        }

        @Override
        public void onError(Throwable e) {
            // A single failed fetch fails the whole list, including the connections that were
            // already found locally.
            Logger.e(resolver.presenter.TAG, "onError: ", e);
            emitter.onError(e);
        }
    }

    private static class ParticipantConnectionResolver implements SingleOnSubscribe<ArrayList<Connection>> {
      final ConversationDetailPresenterImpl presenter;
      final ArrayList participantIds;

      ParticipantConnectionResolver(ConversationDetailPresenterImpl presenter, ArrayList participantIds) {
        this.presenter = presenter;
        this.participantIds = participantIds;
      }

      @Override
      public void subscribe(SingleEmitter<ArrayList<Connection>> e) throws Exception {
        // When isListNotEmpty is false, an empty list is emitted and no lookup is made.
        if (ListUtils.isListNotEmpty(participantIds)) {
          User currentUser = SessionManager.getCurrentUser();
          List<Single<User>> fetchUnknownUserList = new ArrayList<>();
          ArrayList<Connection> connectionList = new ArrayList<>();
          for (int i = 0, size = participantIds.size(); i < size; i++) {
            long participantId = Long.parseLong((String) participantIds.get(i));
            // The signed-in user is never looked up in Realm or at the back end. A connection is
            // built from the session user, with the user's own id as its id.
            if (currentUser.getId() == participantId) {
              Connection currentUserConnection = new Connection();
              currentUserConnection.setId(currentUser.getId());
              currentUserConnection.setUser(currentUser);
              connectionList.add(currentUserConnection);
            } else {
              // A stored connection is taken as it is, so its data may differ from what the back
              // end currently has.
              Connection connection = ConnectionHelper.getConnectionByUserId(presenter.realm, participantId);
              if (connection != null) {
                connectionList.add(connection);
              } else {
                // unknown locally, fetch the user
                fetchUnknownUserList.add(presenter.userInteractor.getUser(participantId));
              }
            }
          }
          // The back end is only called when at least one participant is unknown locally;
          // otherwise the list is emitted right away, within subscribe.
          if (ListUtils.isListNotEmpty(fetchUnknownUserList)) {
            // zip waits for every fetch and emits its results in the same order as
            // fetchUnknownUserList. If any one fetch fails, zip fails as a whole. The zip
            // subscription is added to the presenter's disposables rather than to the emitter, so
            // disposing the outer Single does not stop it.
            presenter.addDisposable(Single.zip(fetchUnknownUserList, args -> {
              Logger.d(presenter.TAG, "subscribe: fetchUnknownUserList: args: " + Arrays.toString(args));
              ArrayList<Connection> resultList = new ArrayList<>();
              if (args != null) {
                for (Object arg : args) {
                  User user = (User) arg;
                  // A fetch that yields a null user is skipped, so the list can have fewer entries
                  // than there were participants.
                  if (user != null) {
                    Connection connection = new Connection();
                    connection.setId(user.getId());
                    connection.setUser(user);
                    resultList.add(connection);
                  }
                }
              }
              return resultList;
            }).subscribeWith(new FetchedParticipantsObserver(this, connectionList, e)));
          } else {
            // Here every participant was resolved locally, so connectionList is already complete.
            e.onSuccess(connectionList);
          }
        } else {
          e.onSuccess(new ArrayList<>());
        }
      }
    }
}
