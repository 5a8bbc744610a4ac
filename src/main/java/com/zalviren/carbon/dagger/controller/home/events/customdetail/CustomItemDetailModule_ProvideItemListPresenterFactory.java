/*
 * Supplies ItemListPresenter instances from CustomItemDetailModule. get() resolves an event
 * interactor and an item interactor from their providers, passes them in that order to the module
 * and rejects a null result. create() wraps the constructor, and the static proxy performs the
 * same module call with interactors the caller holds.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CustomItemDetailModule#provideItemListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class CustomItemDetailModule_ProvideItemListPresenterFactory
        implements Factory<ItemListPresenter> {
    /**
     * Module whose provideItemListPresenter does the construction.
     */
    private final CustomItemDetailModule module;

    /**
     * Both providers are resolved on every get(), never cached here, so interactor sharing follows
     * their own bindings.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<ItemInteractor> itemInteractorProvider;

    public CustomItemDetailModule_ProvideItemListPresenterFactory(
            CustomItemDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<ItemInteractor> itemInteractorProvider) {
        // Stored without checks; a null provider surfaces as a NullPointerException inside get().
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.itemInteractorProvider = itemInteractorProvider;
    }

    @Override
    public ItemListPresenter get() {
        // Arguments are evaluated left to right: the event provider runs first, and an exception
        // from it skips the item provider. A null presenter makes checkNotNull throw
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideItemListPresenter(
                        eventInteractorProvider.get(), itemInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItemListPresenter> create(
            CustomItemDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<ItemInteractor> itemInteractorProvider) {
        return new CustomItemDetailModule_ProvideItemListPresenterFactory(
                module, eventInteractorProvider, itemInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ItemListPresenter proxyProvideItemListPresenter(
            CustomItemDetailModule instance,
            EventInteractor eventInteractor,
            ItemInteractor itemInteractor) {
        // Argument order must match the module method: event interactor, then item interactor.
        return instance.provideItemListPresenter(eventInteractor, itemInteractor);
    }
}
