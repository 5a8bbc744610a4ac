/*
 * Fits the shared account-list adapter to the add page by giving it the add-row layout and a name
 * taken from the account type alone.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount.adapter;

import android.view.ViewGroup;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListViewHolder;

/**
 * Rows of the account types that can be added: the type's icon and name with an add icon.
 */
public class AccountAddAdapter extends AccountListAdapter {

    public AccountAddAdapter(ItemClickListener<Account> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected AccountListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new AccountAddViewHolder(inflateHolderView(parent, R.layout.item_account_add));
    }

    @Override
    protected String getName(Account account) {
        // Rows here come from getAccountTypeList and carry only a type id, so the name is the
        // type's visible name and never a detail.
        return AccountHelper.getVisibleName(account.getTypeId());
    }
}
