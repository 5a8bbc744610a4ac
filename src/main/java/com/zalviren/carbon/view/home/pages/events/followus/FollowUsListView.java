package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View of the follow-us list: the social accounts of a component.
 */
public interface FollowUsListView extends BaseListFragmentView<SocialAccount> {

    /**
     * Names the component in the empty-list message.
     */
    void setNoDataText(Component component);
}
