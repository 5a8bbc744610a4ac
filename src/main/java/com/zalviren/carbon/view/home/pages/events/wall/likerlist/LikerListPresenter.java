package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;

/**
 * Presenter contract of the list of people who like a wall post.
 */
public interface LikerListPresenter extends BaseAttendeeListPresenter<Attendee, LikerListView> {

    /**
     * Shows the stored likers of the post and follows later changes of the post.
     */
    void executeLikerList(long componentId, long postId);
}
