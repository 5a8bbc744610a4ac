package com.zalviren.carbon.view.home.pages.events.landing.search;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the search inside an event: searches the event's stored content, keeps the search
 * history, and runs the actions of the results.
 */
public interface GlobalSearchToolbarPresenter extends BaseListFragmentPresenter<GlobalSearchItem, GlobalSearchToolbarView> {

    /**
     * Collects the components of the event that the search looks into.
     */
    void prepareSearchEnvironment(long eventId);

    void search(long eventId, String query);

    void updateJoinStatus(long eventId, Session session);

    void findConnectionForDetail(Attendee attendee);

    void findItemForAction(Attendee attendee, long eventId, boolean openUserDialog);

    void contactAttendee(long eventId, long attendeeId, String message);

    void addConnection(long userId);

    void removeConnection(long userId);

    void openMeWithEdit();

    void clearSearchHistory();

    void fetchMapDetail(long eventId, Region region);
}
