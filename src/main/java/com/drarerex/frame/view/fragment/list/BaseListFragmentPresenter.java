package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter contract of a list screen that loads its items page by page.
 */
public interface BaseListFragmentPresenter<BaseItemType, BaseListViewType extends BaseListFragmentView<BaseItemType>>
        extends BaseFragmentPresenter<BaseListViewType> {

    void initItemList();

    void refresh();

    void loadMore();

    boolean isMoreDataFinished();
}
