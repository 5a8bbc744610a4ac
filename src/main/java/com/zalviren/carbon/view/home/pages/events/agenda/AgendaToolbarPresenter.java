package com.zalviren.carbon.view.home.pages.events.agenda;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter contract of the agenda screen.
 */
public interface AgendaToolbarPresenter extends BaseFragmentPresenter<AgendaToolbarView> {

    /**
     * Loads the agenda component: the event name and the tracks for the toolbar, the days that
     * have sessions for the day strip, then the tabs.
     */
    void executeComponent(long componentId, String timezone);
}
