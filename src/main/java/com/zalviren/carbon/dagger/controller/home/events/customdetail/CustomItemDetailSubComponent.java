package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of CustomItemDetailModule; it
 * sees every binding of the component that creates it.
 */
@Subcomponent(modules = CustomItemDetailModule.class)
public interface CustomItemDetailSubComponent {
    // Injects
    void inject(CustomDetailToolbarFragment customDetailToolbarFragment);

    void inject(LocationListFragment locationListFragment);

    void inject(SessionListFragment sessionListFragment);

    void inject(ItemListFragment itemListFragment);

    void inject(PropertyListFragment propertyListFragment);
}
