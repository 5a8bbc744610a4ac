package com.zalviren.carbon.view.home.pages.me.account.base;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the user's account list.
 */
public interface AccountListPresenter extends BaseListFragmentPresenter<Account, AccountListView> {
}
