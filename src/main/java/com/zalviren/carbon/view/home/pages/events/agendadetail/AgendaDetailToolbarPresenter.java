package com.zalviren.carbon.view.home.pages.events.agendadetail;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter contract of the session detail screen.
 */
public interface AgendaDetailToolbarPresenter extends BaseFragmentPresenter<AgendaDetailToolbarView> {

    /**
     * Joins the session when it is not in the user's agenda and leaves it otherwise.
     */
    void updateJoinStatus(long eventId, Session session);

    void updateNote(long eventId, long componentId, long sessionId, String note);

    /**
     * Opens the calendar app with the session as a new entry.
     */
    void exportToCalendar(long eventId, Session session);
}
