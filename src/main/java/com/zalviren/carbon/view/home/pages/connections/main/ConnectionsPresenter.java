package com.zalviren.carbon.view.home.pages.connections.main;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the connections page. Both actions take the other user's id.
 */
public interface ConnectionsPresenter extends BaseListFragmentPresenter<Connection, ConnectionsView> {

    void addConnection(long userId);

    void removeConnection(long userId);
}
