package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Map;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

/**
 * View of the locations map: the map component's title and its maps.
 */
public interface MapToolbarView extends BaseFragmentView {

    void setupTitle(Component component);

    /**
     * Fills the map selector; selecting a map draws it with its regions.
     */
    void loadMapList(ArrayList<Map> mapList);
}
