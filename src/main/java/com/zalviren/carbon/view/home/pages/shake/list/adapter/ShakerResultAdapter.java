/*
 * getItemViewType sorts each item by class, and initViewHolder builds the matching holder and
 * attaches its click listener once. onBindViewHolder repeats the class test to fill the holder,
 * sending people through bindUser and sponsors through bindSponsor. bindUser queries the adapter's
 * Realm through ConnectionHelper on each bind, so a notify after a connection change is enough to
 * redraw the state. The owner has to call unbindAdapter to close that Realm.
 */
package com.zalviren.carbon.view.home.pages.shake.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.CommonItemCallback;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.HeaderViewHolder;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.AttendeeViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The shake results: section headers (type 1), people (type 2) with the state of the user's
 * connection with them read from Realm at bind time, and sponsors (type 3, any result item that
 * is a CommonItemCallback). A Realm is open from construction until unbindAdapter.
 */
public class ShakerResultAdapter extends BaseRecyclerAdapter<ShakerResultItem, BaseRecyclerViewHolder> {

    /**
     * Type 1 has no case of its own in initViewHolder; it falls to the default branch, which
     * builds the header holder.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_USER = 2;
    private static final int TYPE_SPONSOR = 3;

    private final ItemClickListener<User> addClickListener;
    private final ItemClickListener<CommonItemCallback> sponsorClickListener;
    /**
     * Taken from Realm.getDefaultInstance in the constructor. Realm instances are tied to the
     * thread that opened them, so binding must happen on the constructing thread.
     */
    private final Realm realm;

    public ShakerResultAdapter(ArrayList<ShakerResultItem> shakerResultList,
                               ItemClickListener<User> addClickListener,
                               ItemClickListener<CommonItemCallback> sponsorClickListener) {
        super(shakerResultList);
        this.addClickListener = addClickListener;
        this.sponsorClickListener = sponsorClickListener;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public int getItemViewType(int position) {
        // Header is tested before User. Any other item gets the sponsor type; if it is not a
        // CommonItemCallback either, onBindViewHolder leaves its sponsor holder unfilled.
        ShakerResultItem item = itemList.get(position);
        if (item instanceof Header) {
            return TYPE_HEADER;
        } else if (item instanceof User) {
            return TYPE_USER;
        }
        return TYPE_SPONSOR;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_USER: {
                // On a person row only the add/sent text is clickable, not the whole row.
                AttendeeViewHolder holder = new AttendeeViewHolder(inflateHolderView(parent, R.layout.item_attendee));
                holder.textAddCheck.setOnClickListener(v -> {
                    // The position is read at click time, not captured at creation, because the
                    // holder is recycled. A value of -1 means the holder has no current position,
                    // and the instanceof check skips an item that changed type after a swap.
                    int position = holder.getAdapterPosition();
                    if (position != -1 && itemList.get(position) instanceof User) {
                        addClickListener.onItemClicked((User) itemList.get(position));
                    }
                });
                return holder;
            }
            case TYPE_SPONSOR: {
                ShakerSponsorViewHolder holder = new ShakerSponsorViewHolder(inflateHolderView(parent, R.layout.item_shaker_sponsor));
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (position != -1 && itemList.get(position) instanceof CommonItemCallback) {
                        sponsorClickListener.onItemClicked((CommonItemCallback) itemList.get(position));
                    }
                });
                return holder;
            }
            default:
                return new HeaderViewHolder(inflateHolderView(parent, R.layout.item_header));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // The class tests match getItemViewType, so each cast meets the holder built for that
        // type.
        ShakerResultItem item = itemList.get(position);
        if (item instanceof Header) {
            ((HeaderViewHolder) holder).textHeader.setText(((Header) item).getName());
        } else if (item instanceof User) {
            bindUser((AttendeeViewHolder) holder, (User) item);
        } else if (item instanceof CommonItemCallback) {
            bindSponsor((ShakerSponsorViewHolder) holder, (CommonItemCallback) item);
        }
    }

    private void bindUser(AttendeeViewHolder holder, User user) {
        GlideProvider.loadUrl(holder.imageAvatar.getContext(), user.getPictureUrl(), holder.imageAvatar,
                RequestOptions.circleCropTransform(),
                new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
        holder.textFullName.setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                user.getFirstName(), user.getLastName()));
        holder.textInfo.setText(user.getInfo());
        // Badges are emptied and the holder's inner list is hidden, so a shake result row never
        // shows them.
        holder.swapBadges(new ArrayList<>());
        holder.recyclerView.setVisibility(View.GONE);

        // Looked up on every bind; a null result means no connection is stored for this user.
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, user);
        if (connection != null && connection.isFriend()) {
            holder.textAddCheck.setVisibility(View.GONE);
            // DateHelper turns connectedAt into a Date and then into a relative string.
            holder.textAddedDate.setText(DateHelper.getRelativeDateString(DateHelper.getDate(connection.getConnectedAt())));
            holder.imageOneToOne.setVisibility(connection.hasMeeting() ? View.VISIBLE : View.GONE);
            holder.imageNote.setVisibility(connection.hasNote() ? View.VISIBLE : View.GONE);
            holder.imageFavorite.setVisibility(connection.isBookmarked() ? View.VISIBLE : View.GONE);
            holder.linearAttendeeFriend.setVisibility(View.VISIBLE);
        } else {
            holder.linearAttendeeFriend.setVisibility(View.GONE);
            // A request the user sent shows "sent"; anyone else, including a person whose request
            // waits for the user, can be added.
            boolean isSent = connection != null && connection.isPending() && connection.isSourceMyself();
            // Trace: a connection that is pending and sourced by the user gives the sent
            // background, R.string.sent, the play icon and a disabled button. A pending request
            // from the other side, or no connection at all, gives the enabled add look.
            holder.textAddCheck.setBackgroundResource(isSent ? R.drawable.bg_rounded_attendee_action_sent : R.drawable.bg_rounded_attendee_action);
            holder.textAddCheck.setText(isSent ? R.string.sent : R.string.add);
            holder.textAddCheck.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(
                    isSent ? R.drawable.ic_play_dark_grey : R.drawable.ic_add_dark_grey), null, null, null);
            // While the button is disabled, addClickListener cannot fire for a request already
            // sent.
            holder.textAddCheck.setEnabled(!isSent);
            // Set visible explicitly because a recycled holder may come from a friend row, where
            // this text was hidden.
            holder.textAddCheck.setVisibility(View.VISIBLE);
        }
    }

    private void bindSponsor(ShakerSponsorViewHolder holder, CommonItemCallback sponsor) {
        // Sponsor icons get only a placeholder, not the circle crop that avatars get.
        GlideProvider.loadUrl(holder.imageIcon.getContext(), sponsor.getPictureUrl(), holder.imageIcon,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small));
        holder.textName.setText(sponsor.getName());
        holder.textCategory.setText(R.string.shake_sponsor_category);
        // The info line shows the same URL that a row click hands to sponsorClickListener.
        holder.textInfo.setText(sponsor.getUrl());
    }

    @Override
    public void unbindAdapter() {
        // super runs first, then the Realm is closed. Binding a person row afterwards would query
        // a closed Realm, so the adapter must not be used again.
        super.unbindAdapter();
        RealmInteractorImpl.closeRealmInstance(realm);
    }
}
