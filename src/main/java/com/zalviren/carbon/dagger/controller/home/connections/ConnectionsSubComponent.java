package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of ConnectionsModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = ConnectionsModule.class)
public interface ConnectionsSubComponent {
    // Injects
    void inject(ConnectionsFragment connectionsFragment);

    void inject(RequestListFragment requestListFragment);

    // Subcomponents
    ConnectionDetailSubComponent createConnectionDetailSubComponent(
            ConnectionDetailModule connectionDetailModule);
}
