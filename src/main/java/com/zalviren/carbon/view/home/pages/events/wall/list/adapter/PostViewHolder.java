/*
 * View holder for one row of the event wall list: each public field holds one view of a post row
 * and is found by the id in its @BindView annotation. PostViewHolder_ViewBinding fills these
 * fields from the item view and sets them back to null on unbind, and WallPostAdapter reads and
 * writes them on every bind.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class PostViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.relative_poster_user)
    public RelativeLayout relativePosterUser;
    @BindView(R.id.image_avatar)
    public ImageView imageAvatar;
    @BindView(R.id.text_name)
    public TextView textFullName;
    @BindView(R.id.text_info)
    public TextView textInfo;
    @BindView(R.id.text_date)
    public TextView textDate;
    @BindView(R.id.text_caption)
    public TextView textCaption;
    @BindView(R.id.image_post)
    public ImageView imagePost;
    @BindView(R.id.text_like_count)
    public TextView textLikeCount;
    @BindView(R.id.text_comment_count)
    public TextView textCommentCount;

    /**
     * The like and comment views are the tap targets WallPostAdapter wires to listeners; their
     * icon and label color change per post to show whether the current user has liked or
     * commented.
     */
    @BindView(R.id.linear_like)
    public LinearLayout linearLike;
    @BindView(R.id.image_like)
    public ImageView imageLike;
    @BindView(R.id.text_like)
    public TextView textLike;

    @BindView(R.id.linear_comment)
    public LinearLayout linearComment;
    @BindView(R.id.image_comment)
    public ImageView imageComment;
    @BindView(R.id.text_comment)
    public TextView textComment;

    @BindView(R.id.image_more_dots)
    public ImageView imageMoreDots;

    /**
     * The item view passed here is the inflated item_wall_post layout whose ids the fields above
     * refer to.
     */
    public PostViewHolder(View itemView) {
        super(itemView);
    }
}
