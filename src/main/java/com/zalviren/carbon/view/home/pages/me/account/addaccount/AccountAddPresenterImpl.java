/*
 * Builds the add-account rows and turns a chosen type into a new account. attachView fills the
 * view with type-only rows. addAccount sends a typed detail, and retrieveFromFacebook logs out,
 * logs in again and sends the returned user id; both paths report through AddAccountObserver. The
 * Facebook interactor is made on first use and must stay alive for onActivityResult, which the
 * host has to forward so the login can finish.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import android.content.Intent;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.facebook.internal.CallbackManagerImpl;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Offers the account types a person can add (the company, group and channel types belong to
 * event pages and are left out) in the order of the account list, and adds an account through
 * AccountInteractor; the user's account lists follow from the stored user. A Facebook account is
 * taken from a Facebook login alone, with no Firebase sign-in: its detail is the app-scoped
 * Facebook user id.
 */
public class AccountAddPresenterImpl extends BaseListFragmentPresenterImpl<Account, AccountAddView>
        implements AccountAddPresenter {

    /**
     * Array order does not matter, since getAccountTypeList sorts these. 15 is absent, so it gets
     * no row. A type added here gets a row with no other change in this class.
     */
    private static final int[] PERSONAL_ACCOUNT_TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16};
    /**
     * retrieveFromFacebook gives new accounts this type. It is also in PERSONAL_ACCOUNT_TYPES, so
     * the list has a row for it.
     */
    private static final int FACEBOOK_TYPE = 1;

    private final AccountInteractor accountInteractor;
    private final LinkedInAuthInteractor linkedInAuthInteractor;

    /**
     * Made on the first Facebook login, which needs the view's activity.
     */
    private FacebookAuthInteractor facebookAuthInteractor;

    public AccountAddPresenterImpl(AccountInteractor accountInteractor, LinkedInAuthInteractor linkedInAuthInteractor) {
        this.accountInteractor = accountInteractor;
        this.linkedInAuthInteractor = linkedInAuthInteractor;
    }

    @Override
    public void attachView(AccountAddView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        view.fillItemList(getAccountTypeList());
    }

    private ArrayList<Account> getAccountTypeList() {
        ArrayList<Account> accountTypes = new ArrayList<>();
        for (int typeId : PERSONAL_ACCOUNT_TYPES) {
            Account account = new Account();
            account.setTypeId(typeId);
            accountTypes.add(account);
        }
        // Rows are sorted ascending by order value, not by type id. For example, if
        // getOrderValue(5) were less than getOrderValue(2), type 5 would come first.
        // Collections.sort is stable, so types with equal order values keep their array order.
        Collections.sort(accountTypes, (o1, o2) -> Integer.compare(AccountHelper.getOrderValue(o1.getTypeId()), AccountHelper.getOrderValue(o2.getTypeId())));
        return accountTypes;
    }

    @Override
    public void addAccount(int typeId, String detail) {
        Logger.d(TAG, "addAccount() called with: typeId = [" + typeId + "], detail = [" + detail + "]");
        // Only type and detail are set, and detail goes on exactly as given, so the caller must
        // already have checked and converted it.
        Account account = new Account();
        account.setTypeId(typeId);
        account.setDetail(detail);
        addDisposable(accountInteractor.addAccount(account)
                .subscribeWith(new AddAccountObserver()));
    }

    @Override
    public void retrieveFromFacebook() {
        Logger.d(TAG, "retrieveFromFacebook() called");
        // This needs an attached view for its activity. Later calls reuse this interactor, so its
        // callback manager stays the one onActivityResult forwards to.
        if (facebookAuthInteractor == null) {
            facebookAuthInteractor = new FacebookAuthInteractorImpl(new FirebaseAuthInteractorImpl(view.getBaseActivity()));
        }
        // The login starts only once logout completes. A failed logout ends in
        // AddAccountObserver.onError with no login.
        addDisposable(facebookAuthInteractor.logout()
                .andThen(facebookAuthInteractor.loginToFacebook(view.getSelf()))
                .flatMap(accessToken -> {
                    // A missing or empty user id fails with an OnPurposeException carrying the
                    // add-error text, which onError then shows as its message.
                    if (!TextUtilsFrame.isNotEmpty(accessToken.getUserId())) {
                        return Single.<Account>error(new OnPurposeException(ResourceHelper.getStringById(R.string.account_add_error)));
                    }
                    Account account = new Account();
                    account.setTypeId(FACEBOOK_TYPE);
                    account.setDetail(accessToken.getUserId());
                    return accountInteractor.addAccount(account);
                })
                .subscribeWith(new AddAccountObserver()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook login answers through its callback manager.
        if (facebookAuthInteractor != null
                && requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            // Only the Facebook login request code is forwarded. Other results, and any result
            // before the first Facebook login, are ignored.
            facebookAuthInteractor.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The new account reaches the lists through the stored user; only a failure is shown.
     */
    private class AddAccountObserver extends WorkerDisposableSingleObserver<Account> {

        AddAccountObserver() {
            super(view, false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // An OnPurposeException with text shows that text, as with the empty user id above.
            // Any other failure, or one without a message, shows the generic add-error string.
            if (e instanceof OnPurposeException && TextUtilsFrame.isNotEmpty(e.getMessage())) {
                view.showSnackbarError(e.getMessage());
            } else {
                view.showSnackbarError(R.string.account_add_error);
            }
        }
    }
}
