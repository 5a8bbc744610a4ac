/*
 * Holds the views of one attendee row and gives each row its own horizontal badge list. The
 * generated binding class fills the view fields from the layout. The constructor then attaches a
 * left-to-right LinearLayoutManager and this row's BadgeAdapter to the badge RecyclerView. The
 * attendee adapter pushes each bound item's badges through swapBadges.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge.BadgeAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;

public class AttendeeViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_avatar)
    public ImageView imageAvatar;
    @BindView(R.id.text_name)
    public TextView textFullName;
    @BindView(R.id.text_info)
    public TextView textInfo;
    @BindView(R.id.text_add_check)
    public TextView textAddCheck;
    @BindView(R.id.linear_attendee_friend)
    public LinearLayout linearAttendeeFriend;
    @BindView(R.id.text_added_date)
    public TextView textAddedDate;
    @BindView(R.id.image_one_to_one)
    public ImageView imageOneToOne;
    @BindView(R.id.image_favorite)
    public ImageView imageFavorite;
    @BindView(R.id.image_note)
    public ImageView imageNote;
    @BindView(R.id.recycler_badge_list)
    public RecyclerView recyclerView;

    /**
     * Field initializers run right after super returns, so this adapter already exists when the
     * constructor body attaches it to the RecyclerView.
     */
    private final BadgeAdapter badgeAdapter = new BadgeAdapter();

    public AttendeeViewHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext();
        // recyclerView must already hold its view by the time super returns, or this call would
        // fail on a null field.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(badgeAdapter);
    }

    /**
     * Called on every bind with a new list, or an empty one when the attendee has no badges, so a
     * recycled row never keeps another attendee's badges.
     */
    public void swapBadges(ArrayList<Badge> badges) {
        badgeAdapter.swapItems(badges);
    }
}
