/*
 * Changes only how rows are created. Each holder is inflated from item_account_update, and its
 * edit and delete icons are wired to the two listeners given at construction. Binding of row
 * content is not overridden, so it stays with AccountListAdapter.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount.adapter;

import android.view.ViewGroup;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * The user's account rows with edit and delete icons.
 */
public class AccountUpdateAdapter extends AccountListAdapter {

    private final ItemClickListener<Account> editClickListener;
    private final ItemClickListener<Account> deleteClickListener;

    public AccountUpdateAdapter(ItemClickListener<Account> editClickListener,
                                ItemClickListener<Account> deleteClickListener) {
        super();
        this.editClickListener = editClickListener;
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    protected AccountListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per created holder rather than on each bind, so a recycled
        // holder keeps them. The adapter's itemList field goes along with the holder to
        // ListUtils.makeOnItemClickForList.
        AccountUpdateViewHolder holder = new AccountUpdateViewHolder(inflateHolderView(parent, R.layout.item_account_update));
        ListUtils.makeOnItemClickForList(holder.imageEdit, holder, editClickListener, itemList);
        ListUtils.makeOnItemClickForList(holder.imageDelete, holder, deleteClickListener, itemList);
        return holder;
    }
}
