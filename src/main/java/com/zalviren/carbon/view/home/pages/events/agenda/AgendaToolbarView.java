package com.zalviren.carbon.view.home.pages.events.agenda;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import io.reactivex.Completable;

import java.util.ArrayList;

/**
 * View contract of the agenda screen: title and tracks, the day strip and the two session tabs.
 */
public interface AgendaToolbarView extends BaseFragmentView {

    void setToolbarData(String eventName, ArrayList<Track> trackList);

    void initCalendar(ArrayList<CalendarItem> calendarList, int eventId);

    /**
     * Builds the "all sessions" and "my agenda" tabs, both starting on the given day (null: every
     * day).
     */
    Completable setupViewPager(int eventId, Day currentDay);
}
