package com.zalviren.carbon.view.home.pages.connections.detail;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The page of one connection: the person, their accounts, the events the two share and their
 * meetings.
 */
public interface ConnectionDetailView extends BaseFragmentView {

    /**
     * Shows the connection; called again whenever the stored connection changes.
     */
    void setupView(Connection connection);

    void onNavigationClick();
}
