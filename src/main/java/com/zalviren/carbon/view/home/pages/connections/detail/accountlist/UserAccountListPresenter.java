package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of a connection's accounts tab.
 */
public interface UserAccountListPresenter extends BaseListFragmentPresenter<Account, UserAccountListView> {

    /**
     * Shows the stored accounts of the user and follows their changes.
     */
    void executeAccountList(long userId);
}
