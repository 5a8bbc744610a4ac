package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenter;

import java.util.ArrayList;

/**
 * Presenter contract of the "my agenda" tab.
 */
public interface MyAgendaListPresenter extends BaseAgendaListPresenter<MyAgendaListView> {

    /**
     * Rebuilds the start-time headers of the given rows (headers in it are dropped) and fills the
     * list with the result.
     */
    void insertSession(ArrayList<Session> sessions);
}
