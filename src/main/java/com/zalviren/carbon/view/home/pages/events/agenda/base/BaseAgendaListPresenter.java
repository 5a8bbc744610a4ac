package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenter;

/**
 * Presenter contract of an agenda tab.
 */
public interface BaseAgendaListPresenter<BaseAgendaListViewType extends BaseAgendaListView>
        extends BaseSessionListPresenter<BaseAgendaListViewType> {

    /**
     * Loads the sessions of the agenda component, times read in the given time zone.
     */
    void executeFetchingSessionList(long componentId, String timezone);
}
