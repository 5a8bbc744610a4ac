/*
 * Hands Dagger an AccountAddPresenter on request by drawing an AccountInteractor and a
 * LinkedInAuthInteractor from their providers and passing both to
 * AccountModule.provideAccountAddPresenter. The component builds this factory once through
 * create() and calls get() each time the add account screen is injected. The static proxy method
 * performs the same module call for code that already holds both interactors.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AccountModule#provideAccountAddPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class AccountModule_ProvideAccountAddPresenterFactory
        implements Factory<AccountAddPresenter> {
    private final AccountModule module;

    /**
     * Both providers are resolved again on every get(). Whether repeated calls yield the same
     * interactor object depends on the bindings of an enclosing component.
     */
    private final Provider<AccountInteractor> accountInteractorProvider;

    private final Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

    public AccountModule_ProvideAccountAddPresenterFactory(
            AccountModule module,
            Provider<AccountInteractor> accountInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        this.module = module;
        this.accountInteractorProvider = accountInteractorProvider;
        this.linkedInAuthInteractorProvider = linkedInAuthInteractorProvider;
    }

    @Override
    public AccountAddPresenter get() {
        // Arguments are evaluated left to right, so the account interactor is fetched first and
        // the LinkedIn auth interactor second. After the module builds the presenter, a null
        // result is turned into a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideAccountAddPresenter(
                        accountInteractorProvider.get(), linkedInAuthInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Parameter order follows the constructor: module, account provider, LinkedIn auth provider.
     * No provider is called here.
     */
    public static Factory<AccountAddPresenter> create(
            AccountModule module,
            Provider<AccountInteractor> accountInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        return new AccountModule_ProvideAccountAddPresenterFactory(
                module, accountInteractorProvider, linkedInAuthInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AccountAddPresenter proxyProvideAccountAddPresenter(
            AccountModule instance,
            AccountInteractor accountInteractor,
            LinkedInAuthInteractor linkedInAuthInteractor) {
        // Skips the null check, so a null from the module reaches the caller unchanged.
        return instance.provideAccountAddPresenter(accountInteractor, linkedInAuthInteractor);
    }
}
