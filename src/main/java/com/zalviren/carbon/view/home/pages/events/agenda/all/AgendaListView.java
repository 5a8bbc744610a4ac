package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListView;

/**
 * View contract of the "all sessions" agenda tab.
 */
public interface AgendaListView extends BaseAgendaListView {
}
