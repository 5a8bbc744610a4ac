/*
 * Adds list calls to the fragment view: the list presenter replaces the shown items with the first
 * page and appends each later page.
 */
package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

/**
 * View contract of a list screen.
 */
public interface BaseListFragmentView<BaseItemType> extends BaseFragmentView {

    void fillItemList(ArrayList<BaseItemType> itemList);

    void addItemList(ArrayList<BaseItemType> itemList);

    boolean updateItem(BaseItemType item);

    boolean updateItem(BaseItemType item, boolean isRemoved);

    void notifyAdapter();
}
