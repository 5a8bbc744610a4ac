package com.zalviren.carbon.view.home.pages.events.agendadetail;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View contract of the session detail screen (details and people tabs).
 */
public interface AgendaDetailToolbarView extends BaseFragmentView {

    /**
     * Shows the session again after a change (join, note, rating...).
     */
    void updateSession(Session session, boolean isJoined);

    void showSessionJoinErrorDialog(String message);

    Session getSession();
}
