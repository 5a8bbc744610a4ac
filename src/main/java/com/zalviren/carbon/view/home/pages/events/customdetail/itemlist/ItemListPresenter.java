package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of the item list shown inside a session or item detail.
 */
public interface ItemListPresenter extends BaseListFragmentPresenter<Item, ItemListView> {
}
