package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of AccountModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = AccountModule.class)
public interface AccountSubComponent {
    // Injects
    void inject(AccountListFragment accountListFragment);

    void inject(EditAccountsFragment editAccountsFragment);

    void inject(AccountUpdateFragment accountUpdateFragment);

    void inject(AccountAddFragment accountAddFragment);
}
