/*
 * Each operation builds its request and subscribes a worker observer. The subscription is
 * registered with addDisposable, so the base presenter can dispose of it along with the view. Only
 * onError is overridden: it runs the base handling and then showError, which picks the snackbar
 * text from the failure.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.base.BasePresenterImpl;

/**
 * Sends account edits and deletions through AccountInteractor. The stored accounts change with the
 * answer, and the list, which follows them, updates itself; only failures are shown here.
 */
public class AccountUpdatePresenterImpl extends BasePresenterImpl<AccountUpdateView> implements AccountUpdatePresenter {

    private final AccountInteractor accountInteractor;

    public AccountUpdatePresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void updateAccount(Account account, String detail) {
        Logger.d(TAG, "updateAccount() called with: account = [" + account + "], detail = [" + detail + "]");
        // A fresh Account carries just the id, the type id and the new detail. The caller's
        // account object is left untouched, and its other fields are not copied into the request.
        Account updatedAccount = new Account();
        updatedAccount.setId(account.getId());
        updatedAccount.setTypeId(account.getTypeId());
        updatedAccount.setDetail(detail);
        addDisposable(accountInteractor.updateAccount(updatedAccount)
                .subscribeWith(new WorkerDisposableSingleObserver<Account>(view, false, false) {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the observer's own failure handling happens
                        // before the snackbar is shown.
                        super.onError(e);
                        showError(e);
                    }
                }));
    }

    @Override
    public void deleteAccount(Account account) {
        Logger.d(TAG, "deleteAccount() called with: account = [" + account + "]");
        // Unlike updateAccount, the caller's account is passed on as it is.
        addDisposable(accountInteractor.deleteAccount(account)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError(e);
                    }
                }));
    }

    /**
     * A refusal of the back end has a message for the user.
     */
    private void showError(Throwable e) {
        // Worked cases: an OnPurposeException with the message "Name taken" shows "Name taken".
        // One with a null or empty message, or any other exception, shows
        // R.string.please_try_again.
        if (e instanceof OnPurposeException && TextUtilsFrame.isNotEmpty(e.getMessage())) {
            view.showSnackbarError(e.getMessage());
        } else {
            view.showSnackbarError(R.string.please_try_again);
        }
    }
}
