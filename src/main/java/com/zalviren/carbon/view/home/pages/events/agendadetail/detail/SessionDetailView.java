package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View contract of the details tab of a session.
 */
public interface SessionDetailView extends BaseFragmentView {

    /**
     * Opens the map component on the given map with the region selected.
     */
    void openMapDetail(long componentId, Region region, Map map, long eventId, String eventTimeZone);
}
