package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of the location (region) list.
 */
public interface LocationListPresenter extends BaseListFragmentPresenter<Region, LocationListView> {

    /**
     * Finds the map component showing the region's first map and opens it.
     */
    void fetchMapDetail(long eventId, Region region);
}
