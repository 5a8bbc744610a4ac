package com.zalviren.carbon.view.home.pages.me.account.base;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * A list of the user's accounts.
 */
public interface AccountListView extends BaseListFragmentView<Account> {
}
