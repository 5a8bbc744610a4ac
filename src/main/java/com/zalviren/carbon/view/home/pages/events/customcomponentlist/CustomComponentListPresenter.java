package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of a custom component's item list.
 */
public interface CustomComponentListPresenter extends BaseListFragmentPresenter<Item, CustomComponentListView> {

    /**
     * Loads the component's name, tracks and items (in order value order).
     */
    void executeCustomListComponent(long componentId);

    /**
     * Shows the list again after an item moved to its new order position.
     */
    void executeOrder();
}
