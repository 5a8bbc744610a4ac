package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View contract of a custom item's detail screen.
 */
public interface CustomDetailView extends BaseFragmentView {

    /**
     * Shows the item again after a change (note, bookmark...).
     */
    void updateItem(Item item);

    Item getItem();
}
