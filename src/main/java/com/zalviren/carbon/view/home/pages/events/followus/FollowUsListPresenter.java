package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.model.entity.SocialAccount;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the follow-us list: loads a component's social accounts and keeps them current.
 */
public interface FollowUsListPresenter extends BaseListFragmentPresenter<SocialAccount, FollowUsListView> {

    void executeFollowUsList(long componentId);
}
