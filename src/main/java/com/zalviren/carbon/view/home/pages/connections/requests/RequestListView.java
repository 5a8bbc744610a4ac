package com.zalviren.carbon.view.home.pages.connections.requests;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * The list of incoming connection requests.
 */
public interface RequestListView extends BaseListFragmentView<Connection> {
}
