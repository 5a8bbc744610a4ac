package com.zalviren.carbon.view.home.pages.events.overview;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the event overview: whether the user attends the event, its description, and
 * joining it by its pass type.
 */
public interface EventOverviewPresenter extends BaseFragmentPresenter<EventOverviewView> {

    void checkEventIsAttended(Event event);

    void fetchEventOverview(Event event);

    void joinEvent(Event event);

    void joinEvent(Event event, String passphrase);

    /**
     * Tries to join an invite-only event; a refusal opens the invite-only dialog.
     */
    void checkEventJoin(Event event);

    void openMeInEditMode();

    void contactPlanner(Event event);
}
