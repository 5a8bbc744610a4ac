/*
 * Drives an attendee list that mixes header rows and attendee rows, tagging each position with its
 * item's list type so that initViewHolder builds the matching holder and onBindViewHolder fills
 * it. Header rows show how many non-header items itemList holds. Attendee rows show avatar, name,
 * info and badges, then either hide the action for the signed-in user or hand off to
 * onBindAttendeeHolder, whose resource hooks subclasses may override to relabel the add/check
 * action. A Realm instance is opened in the constructor, used to look up connections while binding
 * friend rows, and released only by unbindAdapter.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.HeaderViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class BaseAttendeeAdapter<AttendeeItemType extends AttendeeItem>
        extends BaseFilterRecyclerAdapter<AttendeeItemType, BaseRecyclerViewHolder> {

    private final BaseRecyclerAdapter.ItemClickListener<AttendeeItemType> itemClickListener;
    private final BaseRecyclerAdapter.ItemClickListener<AttendeeItemType> addClickListener;
    /**
     * Zone used to turn a connection's connectedAt value into the date shown as added.
     */
    private final String timezone;

    /**
     * Signed-in user, read once at construction; rows equal to it get no action and no added date.
     */
    protected final User user;
    /**
     * Realm instances are confined to the thread that opened them, so binding must stay on the
     * thread that built the adapter.
     */
    private Realm realm;

    public BaseAttendeeAdapter(String timezone,
                               ArrayList<AttendeeItemType> data,
                               BaseRecyclerAdapter.ItemClickListener<AttendeeItemType> itemClickListener,
                               BaseRecyclerAdapter.ItemClickListener<AttendeeItemType> addClickListener) {
        super(data);
        this.timezone = timezone;
        this.itemClickListener = itemClickListener;
        this.addClickListener = addClickListener;

        user = SessionManager.getCurrentUser();
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;

        // view type 2 is an attendee row, anything else is a header
        if (viewType == 2) {
            holder = new AttendeeViewHolder(inflateHolderView(parent, R.layout.item_attendee));
            // The whole row reports to itemClickListener and the add/check label to
            // addClickListener, both wired against itemList, so a tap on the label is routed apart
            // from a row tap.
            ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
            ListUtils.makeOnItemClickForList(((AttendeeViewHolder) holder).textAddCheck, holder, addClickListener, itemList);
        } else {
            holder = new HeaderViewHolder(inflateHolderView(parent, R.layout.item_header));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        AttendeeItem attendeeItem = itemList.get(position);
        int itemType = attendeeItem.getListItemType();
        // Type 1 gets the joined count and type 2 the attendee fields; any other type is left as
        // inflated.
        if (itemType == 1) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The count is recomputed on each header bind; for example, a list of one header and
            // three attendees shows 3.
            headerHolder.textHeader.setText(ResourceHelper.getStringById(R.string.joined_count, getItemCountAsItemType()));
            headerHolder.textHeader.setAllCaps(true);

        } else if (itemType == 2) {
            AttendeeViewHolder attendeeHolder = (AttendeeViewHolder) holder;
            User holderUser = attendeeItem.getUser();

            String pictureUrl = holderUser.getPictureUrl();
            GlideProvider.loadUrl(attendeeHolder.imageAvatar.getContext(), pictureUrl, attendeeHolder.imageAvatar, RequestOptions.circleCropTransform(),
                    new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));

            attendeeHolder.textFullName.setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                    holderUser.getFirstName(), holderUser.getLastName()));

            attendeeHolder.textInfo.setText(holderUser.getInfo());

            List<Badge> badges = attendeeItem.getBadges();

            // Badges are copied into a new ArrayList before being handed over; with none, the list
            // is hidden and emptied so a recycled row drops its earlier badges.
            if (ListUtils.isListNotEmpty(badges)) {
                attendeeHolder.swapBadges(new ArrayList<>(badges));
                attendeeHolder.recyclerView.setVisibility(View.VISIBLE);

            } else {
                attendeeHolder.recyclerView.setVisibility(View.GONE);
                attendeeHolder.swapBadges(new ArrayList<>());
            }

            // Relies on User.equals to recognise the signed-in user's own row, which offers no
            // action to take.
            if (user.equals(holderUser)) {
                attendeeHolder.textAddCheck.setVisibility(View.GONE);
                attendeeHolder.textAddedDate.setVisibility(View.GONE);

            } else {
                // The cast is unchecked; type 2 items are taken to be of the adapter's item type.
                onBindAttendeeHolder(attendeeHolder, (AttendeeItemType) attendeeItem, holderUser);
            }

        }
    }

    protected void onBindAttendeeHolder(@NonNull AttendeeViewHolder attendeeHolder,
                                        AttendeeItemType attendeeItem, User holderUser) {

        boolean isFriend = attendeeItem.isFriend();

        if (isFriend) {
            attendeeHolder.textAddCheck.setVisibility(View.GONE);

            // The connection is read from Realm on every bind; when none is stored, the whole
            // friend block is hidden instead of showing stale values.
            Connection connection = ConnectionHelper.getConnectionByUserId(realm, holderUser);

            if (connection != null) {
                attendeeHolder.textAddedDate.setText(DateHelper.getRelativeDateString(
                        DateHelper.getDate(connection.getConnectedAt(), timezone)));
                attendeeHolder.textAddedDate.setVisibility(View.VISIBLE);

                // Each marker shows only when its flag on the connection is set.
                attendeeHolder.imageOneToOne.setVisibility(connection.hasMeeting() ? View.VISIBLE : View.GONE);
                attendeeHolder.imageNote.setVisibility(connection.hasNote() ? View.VISIBLE : View.GONE);
                attendeeHolder.imageFavorite.setVisibility(connection.isBookmarked() ? View.VISIBLE : View.GONE);

                attendeeHolder.linearAttendeeFriend.setVisibility(View.VISIBLE);
            } else {
                attendeeHolder.linearAttendeeFriend.setVisibility(View.GONE);
            }

        } else {
            attendeeHolder.linearAttendeeFriend.setVisibility(View.GONE);

            boolean isGhost = holderUser.isGhost();
            boolean isPending = attendeeItem.isPending();

            @StringRes int textRes = 0;
            @DrawableRes int drawableRes = 0;

            // The background is chosen before the ghost check and does not depend on it, so a
            // ghost with a pending request sent by the current user still gets the sent
            // background.
            attendeeHolder.textAddCheck.setBackgroundResource(initActionIconBackgroundResId(attendeeItem));

            // Ghost wins over pending: a ghost user always gets the contact label and play icon,
            // whatever the request state. Each branch sets both ids, so the zero starting values
            // are never used.
            if (isGhost) {
                textRes = R.string.contact;
                drawableRes = R.drawable.ic_play_dark_grey;
            } else if (isPending) {
                textRes = initPendingTextRes(attendeeItem);
                drawableRes = initPendingDrawableRes(attendeeItem);
            } else {
                textRes = initNoReqTextRes();
                drawableRes = initNoReqDrawableRes();
            }

            attendeeHolder.textAddCheck.setText(textRes);
            attendeeHolder.textAddCheck.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(drawableRes), null, null, null);
            attendeeHolder.textAddCheck.setVisibility(View.VISIBLE);
        }
    }

    protected @DrawableRes
    int initActionIconBackgroundResId(AttendeeItemType attendeeItem) {
        // Only a pending request sent by the current user gets the sent background; a request
        // pending from someone else, or no request at all, gets the plain one.
        return attendeeItem.isPending() && attendeeItem.isSourceMyself() ?
                R.drawable.bg_rounded_attendee_action_sent :
                R.drawable.bg_rounded_attendee_action;
    }

    protected @StringRes
    int initPendingTextRes(AttendeeItemType attendeeItem) {
        // Incoming pending requests are labelled add, the same as no request, while outgoing ones
        // read sent.
        return attendeeItem.isSourceMyself() ? R.string.sent : R.string.add;
    }

    protected @DrawableRes
    int initPendingDrawableRes(AttendeeItemType attendeeItem) {
        return attendeeItem.isSourceMyself() ? R.drawable.ic_play_dark_grey : R.drawable.ic_add_dark_grey;
    }

    protected @StringRes
    int initNoReqTextRes() {
        return R.string.add;
    }

    protected @DrawableRes
    int initNoReqDrawableRes() {
        return R.drawable.ic_add_dark_grey;
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).getListItemType();
    }

    /**
     * Counts every item whose type is not 1, so with header, A, B, C it returns 3; an empty list
     * gives 0.
     */
    public int getItemCountAsItemType() {
        int count = 0;

        if (ListUtils.isListNotEmpty(itemList)) {
            for (int i = 0, n = itemList.size(); i < n; i++) {
                // skip header rows (type 1)
                if (itemList.get(i).getListItemType() != 1) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    public ArrayList<AttendeeItemType> getWholeItemList() {
        // Returns the superclass's wholeList field itself rather than a copy, so changes a caller
        // makes reach the adapter's data.
        return wholeList;
    }

    @Override
    public void unbindAdapter() {
        super.unbindAdapter();
        // Closes the Realm opened in the constructor; a friend row bound after this would query a
        // closed instance.
        RealmInteractorImpl.closeRealmInstance(realm);
    }
}
