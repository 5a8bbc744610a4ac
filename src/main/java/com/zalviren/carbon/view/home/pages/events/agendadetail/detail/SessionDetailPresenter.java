package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter contract of the details tab of a session.
 */
public interface SessionDetailPresenter extends BaseFragmentPresenter<SessionDetailView> {

    /**
     * Finds the map component showing the region's first map and opens it.
     */
    void fetchMapDetail(long eventId, Region region);
}
