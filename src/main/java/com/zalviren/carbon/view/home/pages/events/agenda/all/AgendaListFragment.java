package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import javax.inject.Inject;

/**
 * The "all sessions" tab of the agenda: every session of the component, filtered by the selected
 * day and tracks.
 */
public class AgendaListFragment extends BaseAgendaListFragment<AgendaListView, AgendaListPresenter>
        implements AgendaListView {

    @Inject
    protected AgendaListPresenter presenter;

    @Override
    protected AgendaListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AgendaListView initBaseView() {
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
     * A removed session may leave its start-time header alone; filtering again drops it.
     */
    @Override
    public synchronized boolean updateItem(Session session, boolean isRemoved) {
        boolean result = super.updateItem(session, isRemoved);
        if (result && isRemoved) {
            filterList();
        }
        return result;
    }

    public static class Builder extends BaseAgendaListFragment.Builder<Builder, AgendaListFragment> {

        @Override
        protected Class<AgendaListFragment> initClass() {
            return AgendaListFragment.class;
        }
    }
}
