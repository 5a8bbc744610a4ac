package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenterImpl;

/**
 * The list gets its sessions from the screen that opens it; this presenter only joins and leaves
 * them and applies session updates to the rows.
 */
public class SessionListPresenterImpl extends BaseSessionListPresenterImpl<SessionListView>
        implements SessionListPresenter {

    public SessionListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        super(eventInteractor, sessionInteractor);
    }
}
