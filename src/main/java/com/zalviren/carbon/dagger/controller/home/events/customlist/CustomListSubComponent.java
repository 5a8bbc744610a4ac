package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of CustomListModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = CustomListModule.class)
public interface CustomListSubComponent {
    // Injects
    void inject(CustomComponentListFragment customComponentListFragment);

    // Subcomponents
    CustomItemDetailSubComponent createCustomItemDetailSubComponent(
            CustomItemDetailModule customItemDetailModule);
}
