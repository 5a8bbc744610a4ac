package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListView;

/**
 * View contract of the "my agenda" tab.
 */
public interface MyAgendaListView extends BaseAgendaListView {
}
