package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenter;

/**
 * Presenter contract of the "all sessions" agenda tab.
 */
public interface AgendaListPresenter extends BaseAgendaListPresenter<AgendaListView> {
}
