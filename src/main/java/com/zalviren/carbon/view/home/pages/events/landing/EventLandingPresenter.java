package com.zalviren.carbon.view.home.pages.events.landing;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the event home: loads the entered event, refreshes it, leaves it, and checks it for
 * updates.
 */
public interface EventLandingPresenter extends BaseFragmentPresenter<EventLandingView> {

    void setupEvent(long eventId);

    void exitEvent(long eventId);

    /**
     * Removes the stored event and loads it again from the back end (when online).
     */
    void refreshEventCompletely(long eventId);

    void fetchWebItem(long componentId);

    void checkBadgeUpdate(long eventId, boolean isRecheck);
}
