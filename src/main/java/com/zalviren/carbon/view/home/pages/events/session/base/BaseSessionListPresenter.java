package com.zalviren.carbon.view.home.pages.events.session.base;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract shared by every session list.
 */
public interface BaseSessionListPresenter<SessionListViewType extends BaseSessionListView>
        extends BaseListFragmentPresenter<Session, SessionListViewType> {

    /**
     * Joins the session when it is not in the user's agenda and leaves it otherwise.
     */
    void updateJoinStatus(long eventId, Session session);
}
