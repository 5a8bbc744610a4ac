package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The "my agenda" tab: the sessions the user joined and the user's meetings. A session joined
 * elsewhere is inserted under its start time, a left one is taken out.
 */
public class MyAgendaListFragment extends BaseAgendaListFragment<MyAgendaListView, MyAgendaListPresenter>
        implements MyAgendaListView {

    @Inject
    protected MyAgendaListPresenter presenter;

    @Override
    protected MyAgendaListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MyAgendaListView initBaseView() {
        return this;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getAgendaSubComponent().inject(this);
    }

    /**
     * The component from the Builder, or one built from the event landing component.
     */
    private AgendaSubComponent getAgendaSubComponent() {
        if (agendaSubComponent == null) {
            agendaSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule());
        }
        return agendaSubComponent;
    }

    /**
     * A row already listed is updated in place. Adding a new row or removing one changes the
     * headers, so the presenter rebuilds the whole list from the rows.
     */
    @Override
    public synchronized boolean updateItem(Session session, boolean isRemoved) {
        ArrayList<Session> sessions = new ArrayList<>(listadapter.getWholeItemList());
        boolean isListed = sessions.contains(session);
        if (isRemoved) {
            if (!isListed) {
                return false;
            }
            sessions.remove(session);
        } else if (isListed) {
            return super.updateItem(session, false);
        } else {
            sessions.add(session);
        }
        presenter.insertSession(sessions);
        return true;
    }

    public static class Builder extends BaseAgendaListFragment.Builder<Builder, MyAgendaListFragment> {

        @Override
        protected Class<MyAgendaListFragment> initClass() {
            return MyAgendaListFragment.class;
        }
    }
}
