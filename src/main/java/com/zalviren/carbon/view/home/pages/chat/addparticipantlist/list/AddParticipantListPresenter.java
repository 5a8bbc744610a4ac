package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the participant picker.
 */
public interface AddParticipantListPresenter extends BaseListFragmentPresenter<AttendeeItem, AddParticipantListView> {
}
