/*
 * Shows each SocialAccount as a row inflated from item_social_account. The icon is looked up by
 * AccountHelper from the account's type id, and the text is the account detail. The click listener
 * is handed to BaseRecyclerAdapter.
 */
package com.zalviren.carbon.view.home.pages.events.followus.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

/**
 * Social accounts of a follow-us component: the account type's icon and the account detail.
 */
public class FollowUsAdapter extends BaseRecyclerAdapter<SocialAccount, FollowUsViewHolder> {

    public FollowUsAdapter(ItemClickListener<SocialAccount> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected FollowUsViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new FollowUsViewHolder(inflateHolderView(parent, R.layout.item_social_account));
    }

    @Override
    public void onBindViewHolder(@NonNull FollowUsViewHolder holder, int position) {
        // itemList is the base adapter's list, and position must lie within it.
        SocialAccount socialAccount = itemList.get(position);
        // The icon depends only on the type id, so two accounts of one type show the same icon.
        holder.imageIcon.setImageResource(AccountHelper.getDrawableResource(socialAccount.getTypeId()));
        holder.textName.setText(socialAccount.getDetail());
    }
}
