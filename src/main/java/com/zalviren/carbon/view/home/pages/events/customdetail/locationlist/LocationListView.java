package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract of the location (region) list shown inside an item detail.
 */
public interface LocationListView extends BaseListFragmentView<Region> {

    /**
     * Opens the map component on the given map with the region selected.
     */
    void openMapDetail(long componentId, Region region, Map selectedMap, long eventId, String timezone);
}
