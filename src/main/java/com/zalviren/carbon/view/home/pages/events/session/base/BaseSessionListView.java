package com.zalviren.carbon.view.home.pages.events.session.base;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract shared by every session list: the rows and the dialog shown when the back end
 * refuses a join.
 */
public interface BaseSessionListView extends BaseListFragmentView<Session> {

    void showSessionJoinErrorDialog(String title, String message);
}
