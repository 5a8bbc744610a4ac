package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenter;

/**
 * Presenter contract of the session list shown inside an item or region detail.
 */
public interface SessionListPresenter extends BaseSessionListPresenter<SessionListView> {
}
