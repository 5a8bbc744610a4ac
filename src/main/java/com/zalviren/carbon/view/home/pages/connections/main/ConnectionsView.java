package com.zalviren.carbon.view.home.pages.connections.main;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

/**
 * The connections page: the friend list with its search and event filter, and the bell of the
 * incoming requests.
 */
public interface ConnectionsView extends BaseListFragmentView<Connection> {

    /**
     * The incoming requests; none disables the bell.
     */
    void fillIncomingConnections(ArrayList<Connection> incomingConnections);

    void openRequestListPage();

    /**
     * Builds the event filter from the user's events.
     */
    void setupToolbar(ArrayList<Event> myEventList);

    void setEnableChatBadge(boolean enable);

    void resetItemTouchHelper();
}
