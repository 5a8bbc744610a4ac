package com.zalviren.carbon.view.home.pages.events.map;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the locations map: loads a map component and its maps.
 */
public interface MapToolbarPresenter extends BaseFragmentPresenter<MapToolbarView> {

    void executeMapComponent(long componentId);
}
