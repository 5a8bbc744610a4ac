package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * The accounts tab of a connection's page.
 */
public interface UserAccountListView extends BaseListFragmentView<Account> {
}
