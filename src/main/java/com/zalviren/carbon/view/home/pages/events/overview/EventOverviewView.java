package com.zalviren.carbon.view.home.pages.events.overview;

import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View of the event overview: the event's details and description, and the join button.
 */
public interface EventOverviewView extends BaseFragmentView {

    /**
     * @param isNotAttended true while the user has not joined the event
     */
    void updateButtonJoinVisibility(boolean isNotAttended);

    void updateEventOverview(Description description);

    void updateEventDetail(Event event);

    /**
     * Offers to update the profile or to ask the planner for access to an invite-only event.
     */
    void showInviteOnlyDialog();

    void goToHome();
}
