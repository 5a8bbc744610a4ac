package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Edits and deletes the user's accounts.
 */
public interface AccountUpdatePresenter extends BaseFragmentPresenter<AccountUpdateView> {

    /**
     * Saves the account with the new, checked detail.
     */
    void updateAccount(Account account, String detail);

    void deleteAccount(Account account);
}
