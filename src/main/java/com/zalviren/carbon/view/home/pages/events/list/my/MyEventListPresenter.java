package com.zalviren.carbon.view.home.pages.events.list.my;

import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter;

/**
 * Presenter of the list of the events the user joined.
 */
public interface MyEventListPresenter extends EventListPresenter<MyEventListView> {
}
