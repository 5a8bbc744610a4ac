package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventLandingFromConnectionEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the events two people share: of the user's own events (the stored "my events"), those
 * whose stored attendees include the other user.
 */
public class TogetherEventListPresenterImpl extends BaseListFragmentPresenterImpl<Event, TogetherEventListView>
        implements TogetherEventListPresenter {

    private final EventInteractor eventInteractor;

    private Realm realm;

    public TogetherEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(TogetherEventListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeEventList(long userId) {
        Logger.d(TAG, "executeEventList() called with: userId = [" + userId + "]");
        addDisposable(eventInteractor.getMyEvents(realm)
                .map(myEventsResults -> {
                    List<Event> events = new ArrayList<>();
                    RealmMyEvents myEvents = ListUtils.isListNotEmpty(myEventsResults) ? myEventsResults.get(0) : null;
                    if (myEvents != null && ListUtils.isListNotEmpty(myEvents.getEvents())) {
                        events = RealmInteractorImpl.copyArrayListProperties(realm, myEvents.getEvents());
                    }
                    return events;
                })
                .flatMapObservable(Observable::fromIterable)
                .concatMapMaybe(event -> eventInteractor.getEventAttendees(realm, event.getId())
                        .filter(attendees -> isAttending(attendees, userId))
                        .map(attendees -> event))
                .toList()
                .map(ArrayList::new)
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Event>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Event> events) {
                        super.onSuccess(events);
                        view.fillItemList(events);
                    }
                }));
    }

    private static boolean isAttending(List<Attendee> attendees, long userId) {
        for (Attendee attendee : attendees) {
            if (attendee.getUser() != null && attendee.getUser().getId() == userId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void openEvent(Event event) {
        eventBusManager.post(new OpenEventLandingFromConnectionEvent(event.getId()));
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
