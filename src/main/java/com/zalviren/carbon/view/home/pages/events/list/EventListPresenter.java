package com.zalviren.carbon.view.home.pages.events.list;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of a list of events. refresh() brings the stored event lists up to date from the back
 * end and loads the list again.
 */
public interface EventListPresenter<V extends EventListView> extends BaseListFragmentPresenter<Event, V> {
}
