package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the shake results.
 */
public interface ShakerResultPresenter extends BaseListFragmentPresenter<ShakerResultItem, ShakerResultView> {

    /**
     * Sends a connection request to the user, or accepts theirs.
     */
    void addConnection(long userId);
}
