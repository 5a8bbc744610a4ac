/*
 * Keeps a connection's meetings tab in step with Realm. executeMeetingList opens two live queries,
 * one for the connection with the given id and one over every Meeting, and adds a listener to
 * each; a change on either rebuilds the list in showMeetings. The listeners are removed before
 * each new query, on detach, and when a RemoveChangeListenerEvent arrives. The Realm opened in
 * attachView is closed in detachView.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the meetings of one connection from Realm (they come inside the connection), earliest
 * first, and shows them again on every stored change, e.g. a cancelled meeting or a new note.
 */
public class MeetingListPresenterImpl extends BaseListFragmentPresenterImpl<Meeting, MeetingListView>
        implements MeetingListPresenter {

    private Realm realm;
    /**
     * Live query for the connection with the requested id; executeMeetingList queries it anew on
     * each call.
     */
    private RealmResults<Connection> connectionRealmResults;
    /**
     * Live query over every Meeting; only its change notifications are used, and the list itself
     * is built from the connection.
     */
    private RealmResults<Meeting> meetingRealmResults;

    @Override
    public void attachView(MeetingListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    /**
     * Both listeners rebuild the whole list and ignore the results they are handed.
     */
    private final RealmChangeListener<RealmResults<Connection>> connectionChangeListener = new RealmChangeListener<RealmResults<Connection>>() {
        @Override
        public void onChange(@NonNull RealmResults<Connection> connections) {
            showMeetings();
        }
    };

    private final RealmChangeListener<RealmResults<Meeting>> meetingChangeListener = new RealmChangeListener<RealmResults<Meeting>>() {
        @Override
        public void onChange(@NonNull RealmResults<Meeting> meetings) {
            showMeetings();
        }
    };

    @Override
    public void executeMeetingList(long connectionId) {
        Logger.d(TAG, "executeMeetingList() called with: connectionId = [" + connectionId + "]");
        // Removes an earlier call's listeners first, so that several listeners do not each rebuild
        // the list; on the first call both fields are still null.
        removeChangeListeners();
        connectionRealmResults = realm.where(Connection.class).equalTo("id", connectionId).findAll();
        connectionRealmResults.addChangeListener(connectionChangeListener);
        // Notes and cancellations change the Meeting rows themselves.
        meetingRealmResults = realm.where(Meeting.class).findAll();
        meetingRealmResults.addChangeListener(meetingChangeListener);
        // One rebuild runs right away, since the listeners fire only on later changes.
        showMeetings();
    }

    private void showMeetings() {
        ArrayList<Meeting> meetings = new ArrayList<>();
        // An empty result, such as a connection id that is not stored, leaves connection null, and
        // the view gets an empty list.
        Connection connection = connectionRealmResults.isEmpty() ? null
                : RealmInteractorImpl.copyObjectProperties(realm, connectionRealmResults.first());
        if (connection != null && connection.hasMeeting()) {
            for (Meeting meeting : connection.getMeetings()) {
                // The stored row, so a cancelled meeting is left out and the note is current.
                Meeting storedMeeting = RealmInteractorImpl.getAndCopyFromRealmById(realm, Meeting.class, meeting.getId());
                // A meeting the connection lists but whose row is gone is skipped, so the list can
                // be shorter than getMeetings().
                if (storedMeeting != null) {
                    meetings.add(storedMeeting);
                }
            }
            // Sorts by ascending start time, and Long.compare avoids the overflow a subtraction
            // could cause. For example, start times 900, 300 and 600 become 300, 600 and 900.
            Collections.sort(meetings, (first, second) -> Long.compare(first.getStartTime(), second.getStartTime()));
        }
        // Reached on every call, so an empty list replaces any earlier rows.
        view.fillItemList(meetings);
    }

    private void removeChangeListeners() {
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
        RealmInteractorImpl.removeAllChangeListeners(meetingRealmResults);
    }

    @Override
    public void detachView(boolean retainInstance) {
        removeChangeListeners();
        // The listeners are removed before the Realm is closed, and the base detach runs last.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        removeChangeListeners();
    }
}
