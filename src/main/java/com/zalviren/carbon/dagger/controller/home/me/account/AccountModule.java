/*
 * Tells Dagger how to create the three presenters used on the account list, update and add
 * screens. Each presenter takes the AccountInteractor from the enclosing graph, and the add
 * presenter also needs a LinkedInAuthInteractor, so both types must be bound in an ancestor
 * component. The generated factories beside this class call these methods once per injection.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenterImpl;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenterImpl;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that AccountSubComponent injects. None of these bindings
 * is scoped, so every injection gets a new presenter.
 */
@Module
public class AccountModule {
    /**
     * Holds no state, so callers can pass a new instance whenever they open AccountSubComponent.
     */
    public AccountModule() {
    }

    @Provides
    AccountListPresenter provideAccountListPresenter(final AccountInteractor accountInteractor) {
        // Every injection creates a new presenter around the same kind of interactor, so
        // presenters on different screens share no state through this module.
        return new AccountListPresenterImpl(accountInteractor);
    }

    @Provides
    AccountUpdatePresenter provideAccountUpdatePresenter(
            final AccountInteractor accountInteractor) {
        return new AccountUpdatePresenterImpl(accountInteractor);
    }

    /**
     * This is the only binding here that requires LinkedInAuthInteractor. If no enclosing
     * component provides it, Dagger reports a missing binding at compile time.
     */
    @Provides
    AccountAddPresenter provideAccountAddPresenter(
            final AccountInteractor accountInteractor,
            final LinkedInAuthInteractor linkedInAuthInteractor) {
        return new AccountAddPresenterImpl(accountInteractor, linkedInAuthInteractor);
    }
}
