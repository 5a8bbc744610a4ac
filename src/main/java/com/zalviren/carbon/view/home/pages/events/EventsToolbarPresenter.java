package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the events tab: keeps the stored event lists current and passes voice searches on.
 */
public interface EventsToolbarPresenter extends BaseFragmentPresenter<EventsToolbarView> {
}
