package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

/**
 * View contract of a custom component's item list (speakers, exhibitors, sponsors...).
 */
public interface CustomComponentListView extends BaseListFragmentView<Item> {

    /**
     * Shows the component name and sets up search and the track filter.
     */
    void setupTitle(String title, ArrayList<Track> trackList);

    /**
     * Applies the current search text and tracks to the list again.
     */
    void reFilter();

    void onContentStateInner();

    void onNoDataStateInner();

    void onErrorStateInner();
}
