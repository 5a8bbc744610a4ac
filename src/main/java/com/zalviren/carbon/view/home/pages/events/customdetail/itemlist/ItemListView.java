package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract of the item list shown inside a session or item detail.
 */
public interface ItemListView extends BaseListFragmentView<Item> {
}
