/*
 * Holds the four views of one participant row, assigned by id from the item view, so the adapter
 * can write the avatar, name, info and selection state directly.
 */
package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class ParticipantViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.image_avatar)
    public ImageView imageAvatar;
    @BindView(R.id.text_name)
    public TextView textFullName;
    @BindView(R.id.text_info)
    public TextView textInfo;
    @BindView(R.id.image_selection)
    public ImageView imageSelection;

    public ParticipantViewHolder(View itemView) {
        super(itemView);
    }
}
