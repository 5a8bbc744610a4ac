package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of AgendaModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = AgendaModule.class)
public interface AgendaSubComponent {
    // Injects
    void inject(AgendaToolbarFragment agendaToolbarFragment);

    void inject(AgendaListFragment agendaListFragment);

    void inject(MyAgendaListFragment myAgendaListFragment);

    // Subcomponents
    AgendaDetailSubComponent createAgendaDetailSubComponent(AgendaDetailModule agendaDetailModule);
}
