package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of a connection's "events together" tab.
 */
public interface TogetherEventListPresenter extends BaseListFragmentPresenter<Event, TogetherEventListView> {

    /**
     * Shows the user's events that the other user attends too.
     */
    void executeEventList(long userId);

    /**
     * Opens the event's page on the events tab.
     */
    void openEvent(Event event);
}
