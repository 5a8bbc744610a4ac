/*
 * Builds the list for a connection's events-together tab. It loads the stored my-events, keeps
 * those whose badge appears among the connection's badges, and hands the result to the view. The
 * Realm instance opened in attachView serves the query and the lookups inside the map, and
 * detachView closes it, so executeEventList needs attachView to have run first. Tapping an event
 * posts that event's id on the event bus.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventLandingFromConnectionEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * Finds the events two people share: of the user's own events (the stored "my events"), those
 * that the connection's badges name.
 */
public class TogetherEventListPresenterImpl extends BaseListFragmentPresenterImpl<Event, TogetherEventListView>
        implements TogetherEventListPresenter {

    private final EventInteractor eventInteractor;

    /**
     * Null until attachView runs; each attach opens a new instance and each detach closes it.
     */
    private Realm realm;

    public TogetherEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(TogetherEventListView view, CompositeDisposable compositeDisposable) {
        // Set before the base attach, so realm is in place for any call that follows it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeEventList(long userId) {
        Logger.d(TAG, "executeEventList() called with: userId = [" + userId + "]");
        addDisposable(eventInteractor.getMyEvents(realm)
                .map(myEventsResults -> {
                    ArrayList<Event> events = new ArrayList<>();
                    // Only the first stored my-events record is read; an empty result means there
                    // is no record, and the list stays empty.
                    RealmMyEvents myEvents = ListUtils.isListNotEmpty(myEventsResults) ? myEventsResults.get(0) : null;
                    Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
                    // If the record, the connection or its badges are missing, the empty list
                    // still reaches the view through onSuccess.
                    if (myEvents != null && connection != null && ListUtils.isListNotEmpty(connection.getBadges())) {
                        for (Event event : RealmInteractorImpl.copyArrayListProperties(realm, myEvents.getEvents())) {
                            // A badge is built from each event and matched with contains, so badge
                            // equality decides membership. For example, with my events A, B and C
                            // and badges for B and C, the result is [B, C], in my-events order.
                            if (connection.getBadges().contains(ConnectionHelper.createBadgeFromEvent(event))) {
                                events.add(event);
                            }
                        }
                    }
                    return events;
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Event>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Event> events) {
                        // The base onSuccess runs before the list is filled.
                        super.onSuccess(events);
                        view.fillItemList(events);
                    }
                }));
    }

    @Override
    public void openEvent(Event event) {
        eventBusManager.post(new OpenEventLandingFromConnectionEvent(event.getId()));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closes the instance opened in attachView before the base detach runs.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
