/*
 * Supplies CommentListPresenter instances by drawing a WallInteractor and a ConnectionInteractor
 * from two stored providers and passing them to WallPostDetailModule.provideCommentListPresenter.
 * The component builds this factory once through create() and calls get() per injection. The
 * static proxy takes both interactors directly and bypasses the providers and the null check.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link WallPostDetailModule#provideCommentListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class WallPostDetailModule_ProvideCommentListPresenterFactory
        implements Factory<CommentListPresenter> {
    private final WallPostDetailModule module;

    private final Provider<WallInteractor> wallInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    /**
     * Stores the module and both providers without invoking them, so construction resolves
     * nothing.
     */
    public WallPostDetailModule_ProvideCommentListPresenterFactory(
            WallPostDetailModule module,
            Provider<WallInteractor> wallInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.wallInteractorProvider = wallInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public CommentListPresenter get() {
        // Left-to-right evaluation asks the wall provider before the connection provider, and both
        // run before the module. If the module returns null, checkNotNull throws a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideCommentListPresenter(
                        wallInteractorProvider.get(), connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CommentListPresenter> create(
            WallPostDetailModule module,
            Provider<WallInteractor> wallInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        // Passes the providers in the constructor's order, wall then connection.
        return new WallPostDetailModule_ProvideCommentListPresenterFactory(
                module, wallInteractorProvider, connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static CommentListPresenter proxyProvideCommentListPresenter(
            WallPostDetailModule instance,
            WallInteractor wallInteractor,
            ConnectionInteractor connectionInteractor) {
        // The module's result is returned without any null check.
        return instance.provideCommentListPresenter(wallInteractor, connectionInteractor);
    }
}
