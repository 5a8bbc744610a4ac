/*
 * Backs the detail screen of a single wall post by sending comment, like, delete, report and
 * connection actions to the network interactors, then posting UpdatePostItemEvent on the event bus
 * when a post call succeeds. The session user and a Realm instance are set up in attachView and
 * closed in detachView, so attachView must run before updateLikeStatus, removeConnection or
 * handleUpdateAttendeeEvent, which read them. Both event handlers call clearUpdateItemDisposable
 * and then start a one-second main-thread timer before calling view.updatePostDetail.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WallPostDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<WallPostDetailView> implements WallPostDetailPresenter {
    private final EventInteractor eventInteractor;
    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;

    /**
     * Current session user, read in attachView and used to decide whether a like request likes or
     * unlikes.
     */
    private User user;
    /**
     * Opened in attachView and closed in detachView; only valid while the view is attached.
     */
    private Realm realm;

    public WallPostDetailPresenterImpl(EventInteractor eventInteractor, WallInteractor wallInteractor,
                                       ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(WallPostDetailView view, CompositeDisposable disposable) {
        // Both fields are set before super.attachView runs, so they exist by the time the base
        // class finishes attaching the view.
        user = SessionManager.getCurrentUser();
        realm = Realm.getDefaultInstance();

        super.attachView(view, disposable);
    }

    @Override
    public void postComment(long eventId, Post post, String comment) {
        // The comment is sent under the post's component id and post id, both taken from the given
        // post.
        addDisposable(wallInteractor.postComment(eventId, post.getComponentId(), post.getId(), comment)
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, true) {

                    @Override
                    public void onSuccess(Post post) {
                        // The post received here is the server's result and hides the method's
                        // post argument, so the broadcast event carries the returned data.
                        super.onSuccess(post);

                        view.clearCommentInput();
                        // The input is cleared only on success, so a failed request leaves the
                        // typed text in place.
                        eventBusManager.post(new UpdatePostItemEvent(post));
                    }
                }));
    }

    @Override
    public void updateLikeStatus(long eventId, Post post) {
        List<Attendee> likers = post.getLikers();
        // Starts as a like and becomes an unlike if the current user is found among the likers; a
        // null or empty likers list always sends a like.
        boolean like = true;
        if (ListUtils.isListNotEmpty(likers)) {
            int size = likers.size();
            for (int i = 0; i < size; i++) {
                Attendee liker = likers.get(i);
                // This local user hides the field; the comparison below uses this.user, the
                // session user.
                User user = liker.getUser();
                // The loop does not stop at a match; for example, with likers A and B and session
                // user B, like ends as false and the request unlikes the post.
                if (this.user.equals(user)) {
                    like = false;
                }
            }
        }

        addDisposable(wallInteractor.updateLikeStatus(eventId, post.getComponentId(), post.getId(), like)
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, true) {

                    @Override
                    public void onSuccess(Post post) {
                        super.onSuccess(post);

                        // Broadcasts the post returned by the server, so listeners see the new
                        // likers list.
                        eventBusManager.post(new UpdatePostItemEvent(post));
                    }
                }));
    }

    @Override
    public void deletePost(long eventId, Post post) {
        addDisposable(wallInteractor.deletePost(eventId, post.getComponentId(), post.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // The true flag marks the post as removed; handleUpdatePostItemEvent below
                        // skips removed posts.
                        eventBusManager.post(new UpdatePostItemEvent(post, true));

                        // Leaves the detail screen once the post is gone, after the event has been
                        // posted.
                        view.onNavigationClick();
                    }
                }));
    }

    @Override
    public void reportPost(long eventId, Post post) {
        addDisposable(wallInteractor.reportPost(eventId, post.getComponentId(), post.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // A reported post is broadcast with the same removed flag as a deleted
                        // one, then the screen is closed.
                        eventBusManager.post(new UpdatePostItemEvent(post, true));

                        view.onNavigationClick();
                    }
                }));
    }

    @Override
    public void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    @Override
    public void removeConnection(long userId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + userId + "]");
        // The request is sent only if the local Realm holds a connection for this user; otherwise
        // nothing happens and the view gets no callback.
        if (ConnectionHelper.getConnectionByUserId(realm, userId) != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        }
    }

    @Override
    public void openMeWithEdit() {
        // When HomeActivity is already the host, the event can be posted at once.
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
            // Otherwise the three steps run in order: go home, wait 800 ms on the main thread,
            // then post the event, so the event comes after goToHome has been called.
            Completable.create(e -> {
                                view.goToHome();

                                e.onComplete();
                            })
                    .concatWith(Completable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .concatWith(Completable.create(e -> {
                        eventBusManager.post(new OpenMePageWithEditEvent());

                        e.onComplete();
                    }))
                    .subscribe(new WorkerDisposableCompletableObserver(view, true));
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // close the realm instance
        RealmInteractorImpl.closeRealmInstance(realm);

        // The Realm is closed before the base class detaches, so no Realm reads should run after
        // this point.
        super.detachView(retainInstance);
    }


    @Subscribe
    protected void handleUpdatePostItemEvent(UpdatePostItemEvent updatePostItemEvent) {
        Logger.d(TAG, "handleUpdatePostItemEvent() called with: updatePostItemEvent = [" + updatePostItemEvent + "]");

        Post post = updatePostItemEvent.getObject();
        if (post != null) {
            Post postDetail = view.getPost();
            // Only an update for the post shown here counts, as judged by Post.equals.
            if (post.equals(postDetail)) {
                // Removed posts are skipped here, since delete and report already close this
                // screen themselves.
                if (!updatePostItemEvent.isRemoved()) {
                    clearUpdateItemDisposable();
                    // A new update clears the pending one before starting its own one-second
                    // timer, so events arriving close together lead to one refresh with the latest
                    // post.
                    addUpdateItemDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribeWith(new FrameCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    super.onComplete();

                                    // update post
                                    view.updatePostDetail(post);
                                }
                            }));
                }
            }
        }
    }

    @Subscribe
    protected void handleUpdateAttendeeEvent(UpdateAttendeeEvent updateAttendeeEvent) {
        Logger.d(TAG, "handleUpdateAttendeeEvent() called with: updateAttendeeEvent = [" + updateAttendeeEvent + "]");

        AttendeeItem attendeeItem = updateAttendeeEvent.getObject();
        // Only Attendee items are handled; other AttendeeItem types are ignored.
        if (attendeeItem instanceof Attendee) {
            Post post = view.getPost();
            if (post != null) {
                // Loads a copy of the shown post from Realm by its id to find its attendee; if the
                // post is not stored locally, nothing is refreshed.
                Post realmPost = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, post.getId());
                if (realmPost != null) {
                    Attendee attendee = realmPost.getAttendee(realm);
                    if (attendee != null) {
                        // The refresh runs only when the changed attendee equals the post's own
                        // attendee.
                        if (attendee.equals(attendeeItem)) {
                            // refresh the post detail for its attendee views
                            clearUpdateItemDisposable();
                            // Same timer as in handleUpdatePostItemEvent, but it refreshes with
                            // the view's current post, not the Realm copy.
                            addUpdateItemDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                    .subscribeWith(new FrameCompletableObserver() {
                                        @Override
                                        public void onComplete() {
                                            super.onComplete();

                                            // update post item
                                            view.updatePostDetail(post);
                                        }
                                    }));
                        }
                    }
                }
            }
        }
    }
}
