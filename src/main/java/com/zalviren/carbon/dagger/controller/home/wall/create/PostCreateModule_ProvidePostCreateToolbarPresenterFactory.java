/*
 * Supplies PostCreateToolbarPresenter instances by taking a WallInteractor from the stored
 * provider and handing it to PostCreateModule.providePostCreateToolbarPresenter. create() makes
 * the factory the component keeps, and get() repeats the provider-then-module step for every
 * request. Callers that already hold a WallInteractor can use the static proxy, which skips the
 * provider and the null check.
 */
package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link PostCreateModule#providePostCreateToolbarPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class PostCreateModule_ProvidePostCreateToolbarPresenterFactory
        implements Factory<PostCreateToolbarPresenter> {
    private final PostCreateModule module;

    private final Provider<WallInteractor> wallInteractorProvider;

    /**
     * Only stores the module and provider; nothing is called until get().
     */
    public PostCreateModule_ProvidePostCreateToolbarPresenterFactory(
            PostCreateModule module, Provider<WallInteractor> wallInteractorProvider) {
        this.module = module;
        this.wallInteractorProvider = wallInteractorProvider;
    }

    @Override
    public PostCreateToolbarPresenter get() {
        // The wall interactor is fetched before the module runs on each call. A null presenter
        // from the module makes checkNotNull throw a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.providePostCreateToolbarPresenter(wallInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PostCreateToolbarPresenter> create(
            PostCreateModule module, Provider<WallInteractor> wallInteractorProvider) {
        return new PostCreateModule_ProvidePostCreateToolbarPresenterFactory(
                module, wallInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static PostCreateToolbarPresenter proxyProvidePostCreateToolbarPresenter(
            PostCreateModule instance, WallInteractor wallInteractor) {
        // Returns whatever the module builds, null included.
        return instance.providePostCreateToolbarPresenter(wallInteractor);
    }
}
