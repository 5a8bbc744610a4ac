/*
 * Shows attendees grouped under header rows and decides which rows pass the search and badge
 * filters. Header rows show the user's last name in bold capitals, and attendee rows use the base
 * adapter's binding. An attendee row passes only if the search text matches one of its user fields
 * and its badges meet the track rule. Header rows pass or fail together through a single flag. The
 * track rule depends on the available flag, the no-track flag and the set of selected badges that
 * setTrackList stores.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.adapter;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.HeaderViewHolder;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AttendeeListAdapter extends BaseAttendeeAdapter<Attendee> implements TrackFilterAdapterCallback<Attendee, Badge> {

    /**
     * When false, filterCondition drops every header row.
     */
    private boolean isHeaderSelectionActive = true;

    public AttendeeListAdapter(String searchTag, BaseRecyclerAdapter.ItemClickListener<Attendee> itemClickListener, BaseRecyclerAdapter.ItemClickListener<Attendee> addNoteListener) {
        // The adapter starts with an empty item list.
        super(searchTag, new ArrayList<>(), itemClickListener, addNoteListener);
    }

    private ArrayList<Badge> badgeList = new ArrayList<>();
    private boolean isTrackAvailable = false;
    /**
     * Decides whether attendees with no badges pass while track filtering is on.
     */
    private boolean isNoTrackActive = true;

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        Attendee item = itemList.get(position);

        switch (item.getListItemType()) {
            // header row
            case 1:

                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

                User user = item.getUser();
                // For a header row, the row's user supplies the group label through its last name.
                headerViewHolder.textHeader.setText(user.getLastName());
                headerViewHolder.textHeader.setAllCaps(true);
                headerViewHolder.textHeader.setTypeface(headerViewHolder.textHeader.getTypeface(), Typeface.BOLD);
                headerViewHolder.textHeader.setTextColor(ResourceHelper.getColorIntById(R.color.black));
                break;

            // attendee row
            case 2:
                super.onBindViewHolder(holder, position);
                // Rows of any other type get no binding here.
                break;
        }
    }

    @Override
    public void setTrackList(@Nullable ArrayList<Badge> badgeList) {
        // Rebuilds the list in place with selected badges only; a null argument leaves it empty.
        this.badgeList.clear();
        if (badgeList != null) {
            for (int index = 0, count = badgeList.size(); index < count; index++) {
                Badge badge = badgeList.get(index);
                if (!badge.isNotSelected()) {
                    this.badgeList.add(badge);
                }
            }
        }
    }

    @Override
    public ArrayList<Badge> getTrackList() {
        return badgeList;
    }

    @Override
    public boolean isTrackAvailable() {
        return isTrackAvailable;
    }

    @Override
    public void setTrackAvailable(boolean trackAvailable) {
        isTrackAvailable = trackAvailable;
    }

    @Override
    public boolean isNoTrackActive() {
        return isNoTrackActive;
    }

    @Override
    public void setNoTrackActive(boolean noTrackActive) {
        isNoTrackActive = noTrackActive;
    }

    @Override
    public boolean checkTrackCondition(Attendee holder) {
        // With track filtering off, every attendee passes.
        if (!isTrackAvailable) {
            return true;
        }

        List<Badge> adapterList = holder.getBadges();

        if (ListUtils.isListEmpty(adapterList)) {
            // Attendees without badges pass only when the no-track option is on.
            return isNoTrackActive;
        } else {
            for (int adapterIndex = 0, adapterCount = adapterList.size(); adapterIndex < adapterCount; adapterIndex++) {
                Badge adapterBadge = adapterList.get(adapterIndex);
                // One shared badge is enough: with {A} selected, an attendee with badges {B, A}
                // passes on A. contains compares badges with equals.
                if (badgeList.contains(adapterBadge)) {
                    return true;
                }
            }

            return false;
        }
    }

    public void setHeaderSelectionActive(boolean headerSelectionActive) {
        this.isHeaderSelectionActive = headerSelectionActive;
    }

    public boolean isHeaderSelectionActive() {
        return isHeaderSelectionActive;
    }



    private boolean checkTextCondition(Attendee attendee, @NotNull String searchText) {
        // An empty search matches every attendee.
        if (!TextUtilsFrame.isNotEmpty(searchText)) {
            return true;
        }

        User user = attendee.getUser();
        // Each field is searched for the whole text. So is the full name built from the
        // name_surname_holder resource, which lets a query that spans first and last name still
        // match.
        return TextUtilsFrame.safeContains(user.getFirstName(), searchText)
                || TextUtilsFrame.safeContains(user.getLastName(), searchText)
                || TextUtilsFrame.safeContains(ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()), searchText)
                || TextUtilsFrame.safeContains(user.getInfo(), searchText)
                || TextUtilsFrame.safeContains(user.getPlaceAddress(), searchText)
                || TextUtilsFrame.safeContains(user.getBio(), searchText);
    }

    private boolean checkHeaderCondition(Attendee item) {
        // The item argument is not read; the result depends only on the flag.
        return isHeaderSelectionActive;
    }

    @Override
    protected synchronized boolean filterCondition(Attendee itemType, @NotNull String searchText) {


        // header rows are filtered by the header selection only
        if (itemType.getListItemType() == 1) {
            return checkHeaderCondition(itemType);
        } else {
            // An attendee row must pass both the text check and the track check.
            return (checkTextCondition(itemType, searchText)
                    && checkTrackCondition(itemType));
        }
    }

    @Override
    protected void checkFilteredList(ArrayList<Attendee> list) {
        super.checkFilteredList(list);
        // After the base checks, the filtered list is also passed to
        // ListItemHelper.checkFilteredList.
        ListItemHelper.<Attendee>checkFilteredList(list);
    }


}
