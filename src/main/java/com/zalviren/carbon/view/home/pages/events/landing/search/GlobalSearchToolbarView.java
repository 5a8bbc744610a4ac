package com.zalviren.carbon.view.home.pages.events.landing.search;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

/**
 * View of the search inside an event: the results grouped by component, the component filter,
 * and the screens a result opens.
 */
public interface GlobalSearchToolbarView extends BaseListFragmentView<GlobalSearchItem> {

    void setTimezone(String timezone);

    /**
     * The filter entries of the current results, one per component.
     */
    void setTrackList(ArrayList<Track> trackList);

    void showSessionJoinErrorDialog(String title, String message);

    void openConnectionDetail(long connectionId);

    void openUserDialog(Attendee attendee, long attendeeId);

    /**
     * Runs the connect / contact action for an attendee.
     */
    void checkAction(Attendee attendee);

    void goToHome();

    void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone);
}
