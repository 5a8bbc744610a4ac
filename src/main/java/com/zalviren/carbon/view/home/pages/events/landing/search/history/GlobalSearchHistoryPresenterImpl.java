/*
 * Opens a Realm when the view attaches and queries that event's SearchHistory rows, newest
 * searchDate first. It pushes a converted list to the view right away, and again on each change
 * through a change listener. detachView removes the listener, drops the results and closes the
 * Realm, so executeSearchHistory has to run between attach and detach.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Reads the stored queries of an event, latest first, and shows them again whenever they change
 * (a new search is saved, or the history is cleared).
 */
public class GlobalSearchHistoryPresenterImpl extends BaseListFragmentPresenterImpl<SearchHistory, GlobalSearchHistoryView>
        implements GlobalSearchHistoryPresenter {

    private Realm realm;
    private RealmResults<SearchHistory> searchHistoryResults;

    @Override
    public void attachView(GlobalSearchHistoryView view, CompositeDisposable compositeDisposable) {
        // Opened before super.attachView so the Realm exists by the time anything triggered by
        // attaching might query it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeSearchHistory(long eventId) {
        // Clears the listener of an earlier query, so repeated calls do not stack listeners; on
        // the first call searchHistoryResults is still null.
        RealmInteractorImpl.removeAllChangeListeners(searchHistoryResults);
        searchHistoryResults = realm.where(SearchHistory.class)
                .equalTo("eventId", eventId)
                .sort("searchDate", Sort.DESCENDING)
                .findAll();
        searchHistoryResults.addChangeListener(results -> fillHistory(results));
        // Fills once at once rather than waiting for the first change notification.
        fillHistory(searchHistoryResults);
    }

    private void fillHistory(RealmResults<SearchHistory> results) {
        // With no view attached, nothing is delivered.
        if (view != null) {
            view.fillItemList(RealmInteractorImpl.copyArrayListProperties(realm, results));
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener and the results are released before the Realm they belong to is closed.
        RealmInteractorImpl.removeAllChangeListeners(searchHistoryResults);
        searchHistoryResults = null;
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
