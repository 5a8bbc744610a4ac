/*
 * Shows a mixed list of search results (headers, sessions, announcements, attendees, custom items,
 * social accounts and locations) and filters it by selected tracks. `getItemViewType` returns each
 * item's search type, and `initViewHolder` turns that type into a layout and holder.
 * `onBindViewHolder` then sends the row to the bind method for that type. The bind methods
 * highlight the current `query` in bold and use `timezone` for dates. Clickability comes from the
 * data, read partly from the Realm opened in the constructor. The track list set through
 * `setTrackList` decides which non-header items `filterCondition` keeps. `unbindAdapter` closes
 * that Realm, so no row may be bound after it runs.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.HeaderViewHolder;
import com.zalviren.carbon.view.home.pages.events.announcements.adapter.AnnouncementViewHolder;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.AttendeeViewHolder;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomListItemViewHolder;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.adapter.LocationViewHolder;
import com.zalviren.carbon.view.home.pages.events.followus.adapter.FollowUsViewHolder;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GlobalSearchAdapter extends
    BaseFilterRecyclerAdapter<GlobalSearchItem, BaseRecyclerViewHolder> {

    private final String timezone;
    private final BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem> itemClickListener;
    private final Realm realm;
    /**
     * The signed-in user, captured once at construction; attendee rows compare against it to hide
     * the add/connection controls on the user's own entry.
     */
    private final User user;
    /**
     * Text that the bind methods render in bold inside names, titles and info; it stays null until
     * `setQuery` is called.
     */
    private String query;

    /**
     * Tracks that `filterCondition` reads to decide which items pass; only this instance is ever
     * used, because `setTrackList` replaces its contents in place.
     */
    private final ArrayList<Track> trackList=new ArrayList<>();

    private final BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem> addClickListener;

    public GlobalSearchAdapter(String timezone, BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem> itemClickListener, BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem> addClickListener) {

        this.timezone = timezone;
        this.itemClickListener = itemClickListener;
        this.addClickListener = addClickListener;
        user = SessionManager.getCurrentUser();
        // This Realm instance belongs to the adapter and stays open until `unbindAdapter`;
        // attendee and location binds query it for connections and components.
        realm = Realm.getDefaultInstance();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return initViewHolder(parent, viewType);
    }

    // view types: -1 header, 1 session, 2 announcement, 3 attendee, 4 item, 5 social account, 6 location
    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Session, attendee and social-account holders get their click listeners once, here,
        // because those rows are always clickable. Announcement, custom-item and location rows set
        // or clear their listener on each bind instead, because whether they can be clicked
        // depends on the item.
        BaseRecyclerViewHolder holder;
        if (viewType == -1) {
            View view=inflateHolderView(parent, R.layout.item_header_search);
            holder = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view=inflateHolderView(parent, R.layout.item_session);
            SessionViewHolder sessionViewHolder = new SessionViewHolder(view);
            ListUtils.makeOnItemClickForList(sessionViewHolder.itemView, sessionViewHolder, itemClickListener, itemList);
            ListUtils.makeOnItemClickForList(sessionViewHolder.imageSessionAdd, sessionViewHolder, addClickListener, itemList);
            holder = sessionViewHolder;
        } else if (viewType == 2) {
            View view=inflateHolderView(parent, R.layout.item_announcement);
            holder = new AnnouncementViewHolder(view);
        } else if (viewType == 3) {
            View view=inflateHolderView(parent, R.layout.item_attendee);
            AttendeeViewHolder attendeeViewHolder = new AttendeeViewHolder(view);
            ListUtils.makeOnItemClickForList(attendeeViewHolder.itemView, attendeeViewHolder, itemClickListener, itemList);
            ListUtils.makeOnItemClickForList(attendeeViewHolder.textAddCheck, attendeeViewHolder, addClickListener, itemList);
            holder = attendeeViewHolder;
        } else if (viewType == 4) {
            View view=inflateHolderView(parent, R.layout.item_custom_list);
            holder = new CustomListItemViewHolder(view);
        } else if (viewType == 5) {
            View view=inflateHolderView(parent, R.layout.item_social_account);
            FollowUsViewHolder followUsViewHolder = new FollowUsViewHolder(view);
            ListUtils.makeOnItemClickForList(followUsViewHolder.itemView, followUsViewHolder, itemClickListener, itemList);
             holder = followUsViewHolder;
        } else if (viewType == 6) {
            View view=inflateHolderView(parent, R.layout.item_location);
            holder = new LocationViewHolder(view);
        } else {
            View view=inflateHolderView(parent, R.layout.item_base);
            holder = new CommonItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {

        GlobalSearchItem globalSearchItem = itemList.get(position);
        int searchItemType = globalSearchItem.getSearchItemType();
        // Both the item type and the holder class must match before a bind method casts them; with
        // a mismatch the row is left as it was.
        if (searchItemType == -1 && holder instanceof HeaderViewHolder) {
            onBindHeaderHolder(holder, globalSearchItem);
        } else if (searchItemType == 1 && holder instanceof SessionViewHolder) {
            onBindAgendaHolder(holder, globalSearchItem);
        } else if (searchItemType == 2 && holder instanceof AnnouncementViewHolder) {
            onBindAnnouncementHolder(holder, globalSearchItem);
        } else if (searchItemType == 3 && holder instanceof AttendeeViewHolder) {
            onBindAttendeeHolder(holder, globalSearchItem);
        } else if (searchItemType == 4 && holder instanceof CustomListItemViewHolder) {
            onBindCustomListItemHolder(holder, globalSearchItem);
        } else if (searchItemType == 5 && holder instanceof FollowUsViewHolder) {
            onBindFollowUsHolder(holder, globalSearchItem);
        } else if (searchItemType == 6 && holder instanceof LocationViewHolder) {
            onBindLocationHolder(holder, globalSearchItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's search type itself, so `initViewHolder` receives -1 for
        // headers, 1 for sessions, and so on.
        return itemList.get(position).getSearchItemType();
    }

    private void onBindHeaderHolder(BaseRecyclerViewHolder holder, GlobalSearchItem globalSearchItem) {
        Header header = (Header) globalSearchItem;
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.textHeader.setText(header.getName());
    }

    private void onBindAgendaHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, GlobalSearchItem globalSearchItem) {
        SessionViewHolder sessionViewHolder = (SessionViewHolder) baseRecyclerViewHolder;
        Session session = (Session) globalSearchItem;
        sessionViewHolder.textStartTime.setText(DateHelper.getDateAsString(session.getStartTime(), "h:mm aaa", timezone));
        sessionViewHolder.textEndTime.setText(DateHelper.getDateAsString(session.getEndTime(), "h:mm aaa", timezone));
        sessionViewHolder.textSessionName.setText(TextUtilsFrame.makeSectionOfTextBold(session.getName(), query));
        // Cleared first because holders are recycled; it becomes selected again only when the
        // session has attendees and an exchange marking the user as attending.
        sessionViewHolder.imageSessionAdd.setSelected(false);
        List<Attendee> attendees = session.getAttendees();
        if (ListUtils.isListNotEmpty(attendees)) {
            int size = attendees.size();
            int capacity = session.getCapacity();
            // With a positive capacity both numbers go into the `session_attendee_count` string,
            // e.g. 12 attendees and capacity 20; with capacity 0 only "12" is shown.
            sessionViewHolder.textAttendeeCount.setText(
                capacity > 0 ? ResourceHelper.getStringById(R.string.session_attendee_count, size,
                    session.getCapacity()) : String.valueOf(size));
            sessionViewHolder.linearAttendeeCount.setVisibility(View.VISIBLE);
            // The count turns red only when attendees exactly equal capacity, e.g. 20 of 20. With
            // capacity 0 it never does, because this branch runs only for a non-empty list, so
            // size is at least 1.
            sessionViewHolder.textAttendeeCount.setTextColor(
                size == session.getCapacity() ? Color.RED
                    : ResourceHelper.getColorIntById(R.color.light_grey));
            // The attending state is read only inside the non-empty attendee branch, so a session
            // with no attendees always shows the add image unselected.
            SessionExchange sessionExchange = session.getSessionExchange();
            if (sessionExchange != null) {
                sessionViewHolder.imageSessionAdd.setSelected(sessionExchange.isAttending());
            }
        } else {
            sessionViewHolder.linearAttendeeCount.setVisibility(View.GONE);
            sessionViewHolder.textAttendeeCount.setText("");
        }

        List<Region> regions = session.getRegions();
        if (ListUtils.isListNotEmpty(regions)) {
            // Only the first region names the room, even when a session has several.
            sessionViewHolder.textRoomName.setText(regions.get(0).getName());
            sessionViewHolder.linearRoom.setVisibility(View.VISIBLE);
        } else {
            sessionViewHolder.linearRoom.setVisibility(View.GONE);
            sessionViewHolder.textRoomName.setText("");
        }

        List<Track> tracks = session.getTracks();
        if (ListUtils.isListNotEmpty(tracks)) {
            // The tracks are handed over as a new list, and an empty one is passed when there are
            // none, so a recycled holder never shows tags from an earlier session.
            sessionViewHolder.swapTags(new ArrayList<>(tracks));
            sessionViewHolder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            sessionViewHolder.recyclerView.setVisibility(View.GONE);
            sessionViewHolder.swapTags(new ArrayList<>());
        }

        if (session.isUpdated()) {
            sessionViewHolder.textNotification.setVisibility(View.VISIBLE);
        } else {
            sessionViewHolder.textNotification.setVisibility(View.GONE);
        }
    }

    private void onBindAnnouncementHolder(BaseRecyclerViewHolder holder, GlobalSearchItem globalSearchItem) {

        AnnouncementViewHolder announcementViewHolder = (AnnouncementViewHolder) holder;
        Announcement announcement = (Announcement) globalSearchItem;
        announcementViewHolder.textTitle.setText(
            TextUtilsFrame.makeSectionOfTextBold(announcement.getTitle(), query));
        announcementViewHolder.textMessage.setText(
            TextUtilsFrame.makeSectionOfTextBold(TextUtilsFrame.fromHtml(announcement.getBody()).toString(), query));
        announcementViewHolder.textDate.setText(
            DateHelper.getDateAsString(announcement.getPostTime(), "EEEE, h:mm aaa", timezone));

        boolean hasUrl = TextUtilsFrame.isNotEmpty(announcement.getUrl());
        // Announcements are clickable only when they carry a URL; otherwise the listener and
        // ripple are removed so a recycled row does not keep them from an earlier item.
        if (hasUrl) {
            ListUtils.makeOnItemClickForList(announcementViewHolder.itemView, announcementViewHolder, itemClickListener, itemList);
            announcementViewHolder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            announcementViewHolder.itemView.setOnClickListener(null);
            announcementViewHolder.itemView.setBackgroundColor(ResourceHelper.getColorIntById(R.color.white));
        }
        announcementViewHolder.imageChevronEnd.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
    }

    private void onBindAttendeeHolder(BaseRecyclerViewHolder holder, GlobalSearchItem globalSearchItem) {
        AttendeeViewHolder attendeeViewHolder = (AttendeeViewHolder) holder;
        Attendee attendee = (Attendee) globalSearchItem;
        // This local `user` is the attendee's account and shadows the `user` field that holds the
        // signed-in user.
        User user = attendee.getUser();
        GlideProvider.loadUrl(attendeeViewHolder.imageAvatar.getContext(), user.getPictureUrl(),
            attendeeViewHolder.imageAvatar, RequestOptions.circleCropTransform(),
            new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
        attendeeViewHolder.textFullName.setText(TextUtilsFrame.makeSectionOfTextBold(
            ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(),
                user.getLastName()), query));
        attendeeViewHolder.textInfo.setText(
            TextUtilsFrame.makeSectionOfTextBold(user.getInfo(), query));

        List badges = attendee.getBadges();
        if (ListUtils.isListNotEmpty(badges)) {
            attendeeViewHolder.swapBadges(new ArrayList<>(badges));
            attendeeViewHolder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            attendeeViewHolder.recyclerView.setVisibility(View.GONE);
            attendeeViewHolder.swapBadges(new ArrayList<>());
        }

        // The signed-in user's own entry shows neither the add/contact action nor the connected
        // date.
        if (this.user.equals(user)) {
            attendeeViewHolder.textAddCheck.setVisibility(View.GONE);
            attendeeViewHolder.textAddedDate.setVisibility(View.GONE);
        } else {
            onBindAttendeeUser(attendeeViewHolder, attendee, user);
        }
    }

    private void onBindAttendeeUser(@NonNull AttendeeViewHolder attendeeViewHolder,
        Attendee attendee, User user) {
        // Friends show connection details instead of the action button. The details, such as
        // connected date, meeting, note and bookmark markers, appear only when a matching
        // connection is found in Realm; without one the whole friend section is hidden.
        if (attendee.isFriend()) {
            attendeeViewHolder.textAddCheck.setVisibility(View.GONE);
            Connection connection = ConnectionHelper.getConnectionByUserId(realm, user);
            if (connection != null) {
                attendeeViewHolder.textAddedDate.setText(
                    DateHelper.getRelativeDateString(
                        DateHelper.getDate(connection.getConnectedAt(), timezone)));
                attendeeViewHolder.textAddedDate.setVisibility(View.VISIBLE);
                attendeeViewHolder.imageOneToOne.setVisibility(
                    connection.hasMeeting() ? View.VISIBLE : View.GONE);
                attendeeViewHolder.imageNote.setVisibility(
                    connection.hasNote() ? View.VISIBLE : View.GONE);
                attendeeViewHolder.imageFavorite.setVisibility(
                    connection.isBookmarked() ? View.VISIBLE : View.GONE);
                attendeeViewHolder.linearAttendeeFriend.setVisibility(View.VISIBLE);
            } else {
                attendeeViewHolder.linearAttendeeFriend.setVisibility(View.GONE);
            }
        } else {
            attendeeViewHolder.linearAttendeeFriend.setVisibility(View.GONE);

            boolean isGhost = user.isGhost();
            boolean isPending = attendee.isPending();
            // The "sent" background appears only for a pending request that the signed-in user
            // started; a pending request from the other side keeps the normal background.
            attendeeViewHolder.textAddCheck.setBackgroundResource(
                attendee.isPending() &&
                    attendee.isSourceMyself() ?
                    R.drawable.bg_rounded_attendee_action_sent :
                    R.drawable.bg_rounded_attendee_action);

            int stringResource;
            int imageResource;
            // A ghost user takes priority over pending state. A ghost shows contact with the play
            // icon; pending from self shows sent with the play icon; pending from the other side
            // or not pending shows add with the add icon.
            if (isGhost) {
                stringResource = R.string.contact;
                imageResource = R.drawable.ic_play_dark_grey;
            } else if (isPending) {
                stringResource = attendee.isSourceMyself() ? R.string.sent : R.string.add;
                imageResource =
                    attendee.isSourceMyself() ? R.drawable.ic_play_dark_grey : R.drawable.ic_add_dark_grey;
            } else {
                stringResource = R.string.add;
                imageResource = R.drawable.ic_add_dark_grey;
            }

            attendeeViewHolder.textAddCheck.setText(stringResource);
            attendeeViewHolder.textAddCheck.setCompoundDrawablesWithIntrinsicBounds(
                ResourceHelper.getDrawable(imageResource), null, null, null);
            attendeeViewHolder.textAddCheck.setVisibility(View.VISIBLE);
        }
    }

    private void onBindCustomListItemHolder(BaseRecyclerViewHolder holder, GlobalSearchItem globalSearchItem) {
        CustomListItemViewHolder componentItemViewHolder =
            (CustomListItemViewHolder) holder;
        Item item = (Item) globalSearchItem;
        GlideProvider.loadUrl(componentItemViewHolder.imageIcon.getContext(), item.getPictureUrl(),
            componentItemViewHolder.imageIcon,
            RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
            GlideProvider.getRoundedCornerWithBorderRequestOption());

        componentItemViewHolder.textName.setText(
            TextUtilsFrame.makeSectionOfTextBold(item.getName(), query));
        TextUtilsFrame.setTextByVisibility(
            TextUtilsFrame.makeSectionOfTextBold(item.getInfo(), query),
            componentItemViewHolder.textInfo);

        List<Track> tracks = item.getTracks();
        if (ListUtils.isListNotEmpty(tracks)) {
            Track track = tracks.get(0);
            componentItemViewHolder.textCategory.setText(track.getName());
            componentItemViewHolder.textCategory.setVisibility(View.VISIBLE);
        } else {
            componentItemViewHolder.textCategory.setVisibility(View.GONE);
            componentItemViewHolder.textCategory.setText("");
        }

        // Both markers are hidden first and then shown only when the exchange asks for them, which
        // resets recycled rows.
        componentItemViewHolder.imageFavorite.setVisibility(View.GONE);
        componentItemViewHolder.imageNote.setVisibility(View.GONE);
        ItemExchange itemExchange = item.getItemExchange();
        if (itemExchange != null) {
            if (itemExchange.isBookmark()) {
                componentItemViewHolder.imageFavorite.setVisibility(View.VISIBLE);
            }

            // A note that is blank after trimming does not count as a note.
            if (TextUtilsFrame.isNotEmptyTrimmed(itemExchange.getNote())) {
                componentItemViewHolder.imageNote.setVisibility(View.VISIBLE);
            }
        }

        boolean isItemClickable = ListItemHelper.isItemClickable(item);
        if (isItemClickable) {
            ListUtils.makeOnItemClickForList(componentItemViewHolder.itemView,
                componentItemViewHolder, itemClickListener, itemList);
            componentItemViewHolder.itemView.setBackground(
                ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            componentItemViewHolder.itemView.setOnClickListener(null);
            componentItemViewHolder.itemView.setBackgroundColor(
                ResourceHelper.getColorIntById(R.color.white));
        }
        // Some custom-item layouts have no chevron view, so it is null-checked before use.
        if (componentItemViewHolder.imageChevronEnd != null) {
            componentItemViewHolder.imageChevronEnd.setVisibility(
                isItemClickable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param holder {@link FollowUsViewHolder}
     */
    private void onBindFollowUsHolder(BaseRecyclerViewHolder holder,
        GlobalSearchItem globalSearchItem) {
        FollowUsViewHolder followUsViewHolder = (FollowUsViewHolder) holder;
        SocialAccount socialAccount = (SocialAccount) globalSearchItem;
        int typeId = socialAccount.getTypeId();
        followUsViewHolder.imageIcon.setImageResource(AccountHelper.getDrawableResource(typeId));
        followUsViewHolder.textName.setText(socialAccount.getDetail());
    }

    /**
     * @param globalSearchItemViewHolder {@link LocationViewHolder}
     */
    private void onBindLocationHolder(BaseRecyclerViewHolder globalSearchItemViewHolder,
        GlobalSearchItem globalSearchItem) {
        // A location becomes clickable when it has maps. Failing that, it is clickable when any of
        // its sessions, and then any of its items, belongs to a component that exists and is not
        // hidden. Each loop stops at the first match.
        boolean clickable = false;

        LocationViewHolder locationViewHolder = (LocationViewHolder) globalSearchItemViewHolder;
        Region region = (Region) globalSearchItem;
        locationViewHolder.textName.setText(region.getName());

        if (ListUtils.isListNotEmpty(region.getMapList())) {
            clickable = true;
        } else {
            List<Session> sessions = region.getSessionList();
            for (int i = 0, size = sessions.size(); i < size; i++) {
                Session session = sessions.get(i);
                Component component = session.getComponent(realm);
                if (component != null && !component.isHidden()) {
                    clickable = true;
                    break;
                }
            }

            // Items are checked only when no session already made the location clickable.
            if (!clickable) {
                List<Item> items = region.getItemList();
                for (int i = 0, size = items.size(); i < size; i++) {
                    Item item = items.get(i);
                    Component component = item.getComponent(realm);
                    if (component != null && !component.isHidden()) {
                        clickable = true;
                        break;
                    }
                }
            }
        }

        if (clickable) {
            ListUtils.makeOnItemClickForList(locationViewHolder.itemView,
                locationViewHolder, itemClickListener, itemList);
            locationViewHolder.itemView.setBackground(
                ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            locationViewHolder.itemView.setOnClickListener(null);
            locationViewHolder.itemView.setBackgroundColor(
                ResourceHelper.getColorIntById(R.color.white));
        }
        // The chevron is optional in the location layout and, when present, follows clickability.
        if (locationViewHolder.imageChevronEnd != null) {
            locationViewHolder.imageChevronEnd.setVisibility(
                clickable ? View.VISIBLE : View.GONE);
        }
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change what
     * `filterCondition` accepts.
     */
    public ArrayList<Track> getTrackList() {
        return trackList;
    }

    public void setTrackList(ArrayList<Track> trackList) {
        // Copies into the existing list instead of replacing the field, so anyone holding the list
        // from `getTrackList` sees the update.
        this.trackList.clear();
        this.trackList.addAll(trackList);
    }

    @Override protected synchronized boolean filterCondition(GlobalSearchItem globalSearchItem,
        @NotNull String filterQuery) {
        // headers always pass the filter
        if (globalSearchItem.getSearchItemType() == -1) {
            // Headers always pass here; a non-header item passes only if some track that is not
            // marked not-selected has the same component id. With an empty track list, every
            // non-header item is filtered out.
            return true;
        }

        if(ListUtils.isListNotEmpty(trackList)){
            long componentId = globalSearchItem.getComponentId();
            for (int i = 0, size = trackList.size(); i < size; i++) {
                Track track = trackList.get(i);
                if (!track.isNotSelected() && track.getComponentId() == componentId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override protected void checkFilteredList(ArrayList<GlobalSearchItem> filtered) {
        // The base checks run first, then the search-specific check on the same filtered list.
        super.checkFilteredList(filtered);
        ListItemHelper.checkFilteredSearchList(filtered);
    }

    /**
     * Counts only real results, skipping headers. For example, header, session, session, header,
     * attendee gives 3.
     */
    public int getItemCountAsItemType(){
        int itemCount = 0;
        if (ListUtils.isListNotEmpty(itemList)) {
            for (int i = 0, size = itemList.size(); i < size; i++) {
                GlobalSearchItem searchItem = itemList.get(i);
                if(searchItem.getSearchItemType() != -1){
                    itemCount++;
                }
            }
        }

        return itemCount;
    }

    @Override
    public void unbindAdapter() {
        super.unbindAdapter();
        // Closed after the base unbind; later binds of attendee or location rows would query this
        // closed Realm, so the adapter must not be reused afterwards.
        RealmInteractorImpl.closeRealmInstance(realm);
    }
}
