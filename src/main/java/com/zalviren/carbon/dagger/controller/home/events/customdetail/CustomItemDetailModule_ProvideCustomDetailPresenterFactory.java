/*
 * Supplies CustomDetailPresenter instances from CustomItemDetailModule. get() resolves an
 * ItemInteractor through its provider, passes it to the module and rejects a null result. create()
 * wraps the constructor, and the proxy method makes the module call with an interactor the caller
 * supplies.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CustomItemDetailModule#provideCustomDetailPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class CustomItemDetailModule_ProvideCustomDetailPresenterFactory
        implements Factory<CustomDetailPresenter> {
    /**
     * Module instance whose provideCustomDetailPresenter builds the presenter.
     */
    private final CustomItemDetailModule module;

    /**
     * Queried on each get(), so whether presenters share an ItemInteractor depends on that
     * interactor's binding.
     */
    private final Provider<ItemInteractor> itemInteractorProvider;

    public CustomItemDetailModule_ProvideCustomDetailPresenterFactory(
            CustomItemDetailModule module, Provider<ItemInteractor> itemInteractorProvider) {
        // Stored as given; a null argument fails only once get() is called.
        this.module = module;
        this.itemInteractorProvider = itemInteractorProvider;
    }

    @Override
    public CustomDetailPresenter get() {
        // checkNotNull throws NullPointerException with the message below if the module returns
        // null.
        return Preconditions.checkNotNull(
                module.provideCustomDetailPresenter(itemInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CustomDetailPresenter> create(
            CustomItemDetailModule module, Provider<ItemInteractor> itemInteractorProvider) {
        return new CustomItemDetailModule_ProvideCustomDetailPresenterFactory(
                module, itemInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static CustomDetailPresenter proxyProvideCustomDetailPresenter(
            CustomItemDetailModule instance, ItemInteractor itemInteractor) {
        return instance.provideCustomDetailPresenter(itemInteractor);
    }
}
