package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

/**
 * View of the featured events list.
 */
public interface FeaturedEventListView extends EventListView {

    /**
     * @return true once the user has moved the list
     */
    boolean isScrolled();

    void goToSelectedPosition(int position);
}
