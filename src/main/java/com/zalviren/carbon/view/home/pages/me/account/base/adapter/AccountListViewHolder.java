/*
 * Holds the icon and name views of one account row, annotated for ButterKnife binding to
 * image_icon and text_name; AccountUpdateViewHolder extends it with edit and delete icons.
 */
package com.zalviren.carbon.view.home.pages.me.account.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class AccountListViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_icon)
    public ImageView imageIcon;
    @BindView(R.id.text_name)
    public TextView textName;

    public AccountListViewHolder(View view) {
        super(view);
    }
}
