/*
 * Uploads a caption and picture as a new post on one event component, then reports the result to
 * the view. On success the created post is broadcast on the event bus as an UpdatePostItemEvent
 * before the view is told it is done. Presenters that subscribe to that event, such as
 * LikerListPresenterImpl, receive it. On failure the view returns to its content state and shows
 * either the error's own message or a generic retry text. The request is registered through
 * addDisposable, so it stays tied to the presenter's disposables.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import java.io.File;

/**
 * Sends a new post. The screen shows loading meanwhile; a refused post leaves the typed caption
 * and picture in place and shows the error.
 */
public class PostCreateToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<PostCreateToolbarView>
        implements PostCreateToolbarPresenter {

    /**
     * Source of the create request; each createPost call makes one new request.
     */
    private final WallInteractor wallInteractor;

    public PostCreateToolbarPresenterImpl(WallInteractor wallInteractor) {
        this.wallInteractor = wallInteractor;
    }

    @Override
    public void createPost(long eventId, long componentId, String caption, File picture) {
        addDisposable(wallInteractor.createPost(eventId, componentId, caption, picture)
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, true, false) {
                    @Override
                    public void onSuccess(Post post) {
                        super.onSuccess(post);
                        // The event goes out before onPostCreated, so listeners already hold the
                        // new post when the screen closes.
                        eventBusManager.post(new UpdatePostItemEvent(post));
                        view.onPostCreated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Restores the content state first, so the typed input is visible again
                        // under the error.
                        view.onContentState();
                        // A message carried by the error is shown as-is; otherwise the generic
                        // please_try_again string is used.
                        if (TextUtilsFrame.isNotEmpty(e.getMessage())) {
                            view.showSnackbarError(e.getMessage());
                        } else {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }
}
