package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import android.content.Intent;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the add-account list.
 */
public interface AccountAddPresenter extends BaseListFragmentPresenter<Account, AccountAddView> {

    /**
     * Adds an account of the type with the checked detail.
     */
    void addAccount(int typeId, String detail);

    /**
     * Adds the user's Facebook account after a Facebook login.
     */
    void retrieveFromFacebook();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
