/*
 * Tells Dagger how to build the three shake-screen presenters. ShakePresenterImpl needs no
 * arguments, LocationPresenterImpl takes a ShakeInteractor and ShakerResultPresenterImpl takes a
 * ConnectionInteractor. Both interactors are resolved from bindings outside this module. Each
 * method only constructs and returns, so the presenters receive whatever instances those
 * interactor bindings hand out.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.view.home.pages.shake.ShakePresenter;
import com.zalviren.carbon.view.home.pages.shake.ShakePresenterImpl;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenter;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenterImpl;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenter;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that ShakeSubComponent injects. None of these bindings is
 * scoped, so every injection gets a new presenter.
 */
@Module
public class ShakeModule {
    public ShakeModule() {
    }

    @Provides
    ShakePresenter provideShakePresenter() {
        return new ShakePresenterImpl();
    }

    /**
     * The parameter is resolved from the graph; if no ShakeInteractor binding is reachable from
     * the component that installs this module, Dagger refuses to build the graph.
     */
    @Provides
    LocationPresenter provideLocationPresenter(final ShakeInteractor shakeInteractor) {
        return new LocationPresenterImpl(shakeInteractor);
    }

    @Provides
    ShakerResultPresenter provideShakerResultPresenter(
            final ConnectionInteractor connectionInteractor) {
        return new ShakerResultPresenterImpl(connectionInteractor);
    }
}
