package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of MapModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = MapModule.class)
public interface MapSubComponent {
    // Injects
    void inject(MapToolbarFragment mapToolbarFragment);

    void inject(MapListToolbarFragment mapListToolbarFragment);
}
