/*
 * Builds a RatingDetailFragmentPresenter for the dependency graph by pulling a SessionInteractor
 * and an ItemInteractor from the providers stored at construction and passing both to
 * RatingModule. The component keeps an instance made by create() and calls get() per request. When
 * the caller already holds both interactors, it can use the static proxy instead. The proxy
 * bypasses the providers and does not check the module's result for null.
 */
package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link RatingModule#provideRatingDetailFragmentPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class RatingModule_ProvideRatingDetailFragmentPresenterFactory
        implements Factory<RatingDetailFragmentPresenter> {
    private final RatingModule module;

    private final Provider<SessionInteractor> sessionInteractorProvider;

    private final Provider<ItemInteractor> itemInteractorProvider;

    /**
     * Only stores the module and the two providers; no provider is called until get(), so building
     * the factory resolves nothing.
     */
    public RatingModule_ProvideRatingDetailFragmentPresenterFactory(
            RatingModule module,
            Provider<SessionInteractor> sessionInteractorProvider,
            Provider<ItemInteractor> itemInteractorProvider) {
        this.module = module;
        this.sessionInteractorProvider = sessionInteractorProvider;
        this.itemInteractorProvider = itemInteractorProvider;
    }

    @Override
    public RatingDetailFragmentPresenter get() {
        // Java evaluates the arguments left to right, so the session provider is asked before the
        // item provider, and both run before the module. If the module returns null, checkNotNull
        // throws a NullPointerException with the message below instead of passing null on.
        return Preconditions.checkNotNull(
                module.provideRatingDetailFragmentPresenter(
                        sessionInteractorProvider.get(), itemInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RatingDetailFragmentPresenter> create(
            RatingModule module,
            Provider<SessionInteractor> sessionInteractorProvider,
            Provider<ItemInteractor> itemInteractorProvider) {
        return new RatingModule_ProvideRatingDetailFragmentPresenterFactory(
                module, sessionInteractorProvider, itemInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static RatingDetailFragmentPresenter proxyProvideRatingDetailFragmentPresenter(
            RatingModule instance,
            SessionInteractor sessionInteractor,
            ItemInteractor itemInteractor) {
        // Whatever the module returns, null included, goes straight back to the caller.
        return instance.provideRatingDetailFragmentPresenter(sessionInteractor, itemInteractor);
    }
}
