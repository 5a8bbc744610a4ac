/*
 * Drives the agenda screen's header from local Realm data. It reads the component, sends the title
 * and tracks to the view, turns the component's sessions into one day-strip entry per start date,
 * then opens the tabs on a chosen day. The Realm instance is opened in attachView and closed in
 * detachView, so executeComponent has to run between the two. A component that is not found shows
 * the error state; the rest of the chain reports through a WorkerDisposableCompletableObserver
 * bound to the view.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Reads the agenda component from Realm: its event name and tracks, then the days on which its
 * sessions start (in the event's time zone). The first day shown is today when today has
 * sessions, otherwise the first of those days.
 */
public class AgendaToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<AgendaToolbarView>
        implements AgendaToolbarPresenter {

    private final EventInteractor eventInteractor;
    /**
     * Null until the first attachView; every Realm read in this presenter, including the map step
     * of the chain, goes through this instance.
     */
    private Realm realm;

    public AgendaToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(AgendaToolbarView view, CompositeDisposable compositeDisposable) {
        // Opened here, not in the constructor, so each attach and detach pair opens and closes
        // exactly one instance.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeComponent(final long componentId, final String timezone) {
        // An id that is not in Realm ends the load with the error state, and nothing is
        // subscribed.
        final Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
        if (component == null) {
            view.onErrorState();
            return;
        }
        final int eventId = component.getEventId();
        Event event = component.getEvent(realm);
        // Falls back to the component's own name when its event is not in Realm.
        final String eventName = event != null ? event.getName() : component.getName();

        // Steps run in this order: copy the tracks and send them to the toolbar, fetch the
        // sessions, group them into days, then on the main thread fill the day strip and set up
        // the pager, whose Completable ends the chain.
        addDisposable(eventInteractor.getComponentTracks(realm, componentId)
                .map(tracks -> RealmInteractorImpl.copyArrayListProperties(realm, tracks))
                .flatMap(tracks -> {
                    view.setToolbarData(eventName, tracks);
                    return eventInteractor.getComponentSessionsCopy(componentId);
                })
                .map(sessions -> createCalendarList(sessions, timezone))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(calendarList -> {
                    view.initCalendar(calendarList, eventId);
                    // getStartDay runs after initCalendar and returns null when there are no days.
                    return view.setupViewPager(eventId, getStartDay(calendarList, timezone));
                })
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    /**
     * One entry per calendar day with a session start, in date order.
     */
    private static ArrayList<CalendarItem> createCalendarList(List<Session> sessions, String timezone) {
        // Keying by local date keeps the days sorted and stores only the first start seen for each
        // date, moved to midnight in the event's zone; starts at 09:00 and 14:00 on the 3rd and
        // 10:00 on the 4th give two entries.
        TreeMap<LocalDate, DateTime> days = new TreeMap<>();
        if (ListUtils.isListNotEmpty(sessions)) {
            for (Session session : sessions) {
                // Starts are read in the event's zone, so the date a session falls on depends on
                // that zone and not on the device's.
                DateTime start = DateHelper.getDateTime(session.getStartTime(), timezone);
                LocalDate date = start.toLocalDate();
                if (!days.containsKey(date)) {
                    days.put(date, start.withTimeAtStartOfDay());
                }
            }
        }
        ArrayList<CalendarItem> calendarList = new ArrayList<>();
        for (DateTime dayStart : days.values()) {
            calendarList.add(new CalendarItem(new Day(dayStart)));
        }
        return calendarList;
    }

    /**
     * Today (in the event's zone) when it is in the list, otherwise the first day; null for no
     * days, which shows every session.
     */
    private static Day getStartDay(ArrayList<CalendarItem> calendarList, String timezone) {
        // With no days there is no start day, so the tabs get null.
        if (ListUtils.isListEmpty(calendarList)) {
            return null;
        }
        // "Now" is taken in the event's zone, the same zone createCalendarList used for the
        // session dates.
        Day today = new Day(DateHelper.getDateTime(DateHelper.getNowMillis(timezone), timezone));
        for (CalendarItem calendarItem : calendarList) {
            // Dates in the list are unique, so at most one entry can match today.
            if (DateHelper.inSameDay(calendarItem.getDay(), today)) {
                return calendarItem.getDay();
            }
        }
        // If today has no sessions, the list starts on its earliest day; for example, with days on
        // the 3rd and 5th and today the 4th, it starts on the 3rd.
        return calendarList.get(0).getDay();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The instance is closed before the base detach, which mirrors attachView opening it
        // before the base attach.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
