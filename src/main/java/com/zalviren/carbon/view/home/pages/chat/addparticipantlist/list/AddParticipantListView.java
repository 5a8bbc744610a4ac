package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.List;

/**
 * The participant picker: the user's connections to choose from.
 */
public interface AddParticipantListView extends BaseListFragmentView<AttendeeItem> {

    /**
     * User ids (Layer user ids) already in the conversation; they are not offered again.
     */
    List<String> getAddedParticipantIds();
}
