/*
 * Defines how the post-detail, comment-list and liker-list presenters are built from interactors
 * the enclosing graph supplies. The detail presenter takes event, wall and connection interactors.
 * The comment-list and liker-list presenters each take the wall and connection interactors, in
 * that order. No method keeps state, so the module instance serves only as the receiver for the
 * factories that call it.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that WallPostDetailSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class WallPostDetailModule {
    public WallPostDetailModule() {
    }

    @Provides
    WallPostDetailPresenter provideWallPostDetailPresenter(
            final EventInteractor eventInteractor,
            final WallInteractor wallInteractor,
            final ConnectionInteractor connectionInteractor) {
        // Arguments follow the constructor's parameter order. The three interactor types differ,
        // so a swap would fail to compile rather than misroute a dependency.
        return new WallPostDetailPresenterImpl(
                eventInteractor, wallInteractor, connectionInteractor);
    }

    @Provides
    CommentListPresenter provideCommentListPresenter(
            final WallInteractor wallInteractor,
            final ConnectionInteractor connectionInteractor) {
        // Gets the same two interactor types as the liker list; whether both presenters share one
        // instance depends on how those bindings are scoped elsewhere.
        return new CommentListPresenterImpl(wallInteractor, connectionInteractor);
    }

    @Provides
    LikerListPresenter provideLikerListPresenter(final WallInteractor wallInteractor,
                                                 final ConnectionInteractor connectionInteractor) {
        // A new LikerListPresenterImpl is made on each call, because the method caches nothing.
        return new LikerListPresenterImpl(wallInteractor, connectionInteractor);
    }
}
