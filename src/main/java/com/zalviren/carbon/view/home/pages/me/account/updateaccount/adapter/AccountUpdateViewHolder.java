/*
 * Extends the account row holder with edit and delete icons bound to image_edit and image_delete,
 * so its row layout needs all four ids.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListViewHolder;

public class AccountUpdateViewHolder extends AccountListViewHolder {

    @BindView(R.id.image_edit)
    public ImageView imageEdit;
    @BindView(R.id.image_delete)
    public ImageView imageDelete;

    public AccountUpdateViewHolder(View view) {
        super(view);
    }
}
