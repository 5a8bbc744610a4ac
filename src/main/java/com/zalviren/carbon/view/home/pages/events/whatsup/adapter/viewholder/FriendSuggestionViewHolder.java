/*
 * Holds the friend-suggestion card's avatar, name, info and call-to-action views, which
 * WhatsUpAdapter fills for type 2 items. The fields are public so the adapter writes them
 * directly. FriendSuggestionViewHolder_ViewBinding assigns them from the ids given in @BindView.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.widget.UniformTextView;

public class FriendSuggestionViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_friend_suggestion)
    public ImageView imageFriendSuggestion;
    @BindView(R.id.text_name)
    public UniformTextView textName;
    @BindView(R.id.text_info)
    public UniformTextView textInfo;
    @BindView(R.id.text_call_to_action)
    public TextView textAction;

    public FriendSuggestionViewHolder(View itemView) {
        super(itemView);
    }


}
