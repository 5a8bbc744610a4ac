package com.zalviren.carbon.view.home.pages.events.list.my;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

/**
 * View of the list of the events the user joined.
 */
public interface MyEventListView extends EventListView {
}
