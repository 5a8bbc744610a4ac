/*
 * Holds the icon and name views of one follow-us list row. The @BindView annotations name the
 * layout ids Butter Knife binds into the two public fields, so an adapter can fill them directly.
 */
package com.zalviren.carbon.view.home.pages.events.followus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class FollowUsViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_icon)
    public ImageView imageIcon;
    @BindView(R.id.text_name)
    public TextView textName;

    public FollowUsViewHolder(View itemView) {
        super(itemView);
    }
}
