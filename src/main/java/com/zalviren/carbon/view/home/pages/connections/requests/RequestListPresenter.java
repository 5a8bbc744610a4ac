package com.zalviren.carbon.view.home.pages.connections.requests;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the request list. Both actions take the requesting user's id: adding accepts the
 * request, removing declines it.
 */
public interface RequestListPresenter extends BaseListFragmentPresenter<Connection, RequestListView> {

    void addConnection(long userId);

    void removeConnection(long userId);
}
