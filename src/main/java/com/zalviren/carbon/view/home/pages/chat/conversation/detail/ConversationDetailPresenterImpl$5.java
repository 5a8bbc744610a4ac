package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns participant id strings into Connections. The current user and locally stored connections
 * are used directly, and any other id is fetched. No ids gives an empty list.
 */
class ConversationDetailPresenterImpl$5 implements SingleOnSubscribe<ArrayList<Connection>> {
  final ConversationDetailPresenterImpl presenter;
  final ArrayList participantIds;

  ConversationDetailPresenterImpl$5(ConversationDetailPresenterImpl presenter, ArrayList participantIds) {
    this.presenter = presenter;
    this.participantIds = participantIds;
  }

  @Override
  public void subscribe(SingleEmitter<ArrayList<Connection>> e) throws Exception {
    if (ListUtils.isListNotEmpty(participantIds)) {
      User currentUser = SessionManager.getCurrentUser();
      List<Single<User>> fetchUnknownUserList = new ArrayList<>();
      ArrayList<Connection> connectionList = new ArrayList<>();
      for (int i = 0, size = participantIds.size(); i < size; i++) {
        // Ids must be numeric strings. A non-numeric one throws here, and Single.create reports it
        // as an error to the subscriber.
        long participantId = Long.parseLong((String) participantIds.get(i));
        if (currentUser.getId() == participantId) {
          // The current user has no stored connection, so one is built from the session user with
          // the user's id.
          Connection currentUserConnection = new Connection();
          currentUserConnection.setId(currentUser.getId());
          currentUserConnection.setUser(currentUser);
          connectionList.add(currentUserConnection);
        } else {
          Connection connection = ConnectionHelper.getConnectionByUserId(presenter.realm, participantId);
          if (connection != null) {
            connectionList.add(connection);
          } else {
            // unknown locally, fetch the user
            fetchUnknownUserList.add(presenter.userInteractor.getUser(participantId));
          }
        }
      }
      if (ListUtils.isListNotEmpty(fetchUnknownUserList)) {
        // zip waits for every fetch, and one failed fetch fails the whole zip. Users that come
        // back null are skipped. The local list and the emitter are handed to the observer, which
        // must emit the result.
        presenter.addDisposable(Single.zip(fetchUnknownUserList, args -> {
          Logger.d(presenter.TAG, "subscribe: fetchUnknownUserList: args: " + Arrays.toString(args));
          ArrayList<Connection> resultList = new ArrayList<>();
          if (args != null) {
            for (Object arg : args) {
              User user = (User) arg;
              if (user != null) {
                Connection connection = new Connection();
                connection.setId(user.getId());
                connection.setUser(user);
                resultList.add(connection);
              }
            }
          }
          return resultList;
        }).subscribeWith(new ConversationDetailPresenterImpl$5$1(this, connectionList, e)));
      } else {
        // Every id was resolved locally, so the list is emitted at once.
        e.onSuccess(connectionList);
      }
    } else {
      e.onSuccess(new ArrayList<>());
    }
  }
}
