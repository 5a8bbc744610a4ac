/*
 * Member-injection entry points for the agenda-detail screens. Each inject call fills the given
 * fragment's @Inject members, building any presenter through AgendaDetailModule's bindings.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of AgendaDetailModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = AgendaDetailModule.class)
public interface AgendaDetailSubComponent {
    // Injects
    void inject(AgendaDetailToolbarFragment agendaDetailToolbarFragment);

    /**
     * Dagger picks the overload by the argument's static type.
     */
    void inject(SessionDetailFragment sessionDetailFragment);

    void inject(PeopleFragment peopleFragment);

    /**
     * LocationListFragment, ItemListFragment and PropertyListFragment are also injected by
     * CustomItemDetailSubComponent, so which module's presenter they receive depends on which
     * subcomponent performs the injection.
     */
    void inject(LocationListFragment locationListFragment);

    void inject(ItemListFragment itemListFragment);

    void inject(PropertyListFragment propertyListFragment);
}
