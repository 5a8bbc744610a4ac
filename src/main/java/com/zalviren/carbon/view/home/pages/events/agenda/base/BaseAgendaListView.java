package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListView;

/**
 * View contract of an agenda tab: a session list grouped under start-time headers.
 */
public interface BaseAgendaListView extends BaseSessionListView {
}
