/*
 * Declares how the custom-item-detail screens obtain their presenters. Each @Provides method takes
 * the interactors the graph supplies and wraps them in one presenter implementation. The matching
 * generated factory classes call these methods on every get() and throw if one returns null.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that CustomItemDetailSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class CustomItemDetailModule {
    /**
     * No-argument and stateless, so Dagger can create the module itself when a component is not
     * handed one.
     */
    public CustomItemDetailModule() {
    }

    /**
     * Needs only the ItemInteractor; this presenter receives no EventInteractor.
     */
    @Provides
    CustomDetailPresenter provideCustomDetailPresenter(final ItemInteractor itemInteractor) {
        return new CustomDetailPresenterImpl(itemInteractor);
    }

    /**
     * Takes the event interactor alone.
     */
    @Provides
    LocationListPresenter provideLocationListPresenter(final EventInteractor eventInteractor) {
        return new LocationListPresenterImpl(eventInteractor);
    }

    /**
     * Argument order passes straight to SessionListPresenterImpl: event interactor first, then
     * session interactor.
     */
    @Provides
    SessionListPresenter provideSessionListPresenter(final EventInteractor eventInteractor,
                                                     final SessionInteractor sessionInteractor) {
        return new SessionListPresenterImpl(eventInteractor, sessionInteractor);
    }

    /**
     * Same pattern as the session list: event interactor first, item interactor second.
     */
    @Provides
    ItemListPresenter provideItemListPresenter(final EventInteractor eventInteractor,
                                               final ItemInteractor itemInteractor) {
        return new ItemListPresenterImpl(eventInteractor, itemInteractor);
    }

    @Provides
    PropertyListPresenter providePropertyListPresenter(final EventInteractor eventInteractor) {
        return new PropertyListPresenterImpl(eventInteractor);
    }
}
