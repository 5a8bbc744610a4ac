/*
 * Binds a list of Account entities to rows inflated from item_account, one AccountListViewHolder
 * per row. Each row shows an icon picked from the account's type id and a label from getName. Item
 * storage and click handling come from BaseRecyclerAdapter; subclasses can change the label by
 * overriding getName alone.
 */
package com.zalviren.carbon.view.home.pages.me.account.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;

public class AccountListAdapter extends BaseRecyclerAdapter<Account, AccountListViewHolder> {

    public AccountListAdapter() {
        super();
    }

    public AccountListAdapter(ItemClickListener<Account> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected AccountListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new AccountListViewHolder(inflateHolderView(parent, R.layout.item_account));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountListViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        // itemList belongs to the base adapter, and position is expected to be a valid index into
        // it.
        Account account = itemList.get(position);
        int typeId = account.getTypeId();

        holder.imageIcon.setImageResource(AccountHelper.getDrawableResource(typeId));
        holder.textName.setText(getName(account));
    }

    /**
     * Hook for subclasses: the default label comes from AccountHelper, and an override changes
     * only the text while the icon binding stays the same.
     */
    protected String getName(Account account) {
        return AccountHelper.getListItemVisibleName(account);
    }
}
