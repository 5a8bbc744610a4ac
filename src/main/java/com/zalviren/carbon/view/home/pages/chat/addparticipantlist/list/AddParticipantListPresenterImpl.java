/*
 * Ties one Realm instance to the view's attachment: attachView opens it and starts the friend
 * query, and detachView closes it. The query's mapping step turns the interactor's connections
 * into the picker's rows. The subscriber hands those rows to the view, and the subscription is
 * passed to addDisposable.
 */
package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the participant picker with the user's friends from Realm, leaving out the people already
 * in the conversation. The list loads when the view is attached. The row id of a connection is
 * the other user's id, which the picker returns as the participant id.
 */
public class AddParticipantListPresenterImpl extends BaseListFragmentPresenterImpl<AttendeeItem, AddParticipantListView>
        implements AddParticipantListPresenter {

    private final ConnectionInteractor connectionInteractor;

    /**
     * Opened anew on every attach and closed on every detach, whether the instance is retained or
     * not.
     */
    private Realm realm;

    public AddParticipantListPresenterImpl(ConnectionInteractor connectionInteractor) {
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(AddParticipantListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
        // Called after super.attachView because fetchFriendList reads both view and the realm.
        fetchFriendList();
    }

    private void fetchFriendList() {
        // Read once, before the query; a null list filters nothing out.
        List<String> addedParticipantIds = view.getAddedParticipantIds();
        addDisposable(connectionInteractor.getConnections(realm)
                .map(connections -> {
                    ArrayList<AttendeeItem> friendList = new ArrayList<>();
                    for (Connection connection : RealmInteractorImpl.copyArrayListProperties(realm, connections)) {
                        // Ids are compared as strings, so user id 42 matches the entry "42"; a
                        // connection with no user never counts as added.
                        boolean isAdded = addedParticipantIds != null && connection.getUser() != null
                                && addedParticipantIds.contains(String.valueOf(connection.getUser().getId()));
                        // With added ids ["42"] and friends 42 and 7, only 7 is kept; non-friends
                        // and connections without a user are dropped.
                        if (connection.isFriend() && connection.getUser() != null && !isAdded) {
                            friendList.add(connection);
                        }
                    }
                    return friendList;
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<AttendeeItem>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<AttendeeItem> friendList) {
                        super.onSuccess(friendList);
                        // An empty list reaches the view as is when no friend qualifies.
                        view.fillItemList(friendList);
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
