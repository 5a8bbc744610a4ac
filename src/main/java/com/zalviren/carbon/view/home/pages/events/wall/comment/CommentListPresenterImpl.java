/*
 * Opens a Realm instance in attachView and closes it in detachView, and every method that reads
 * stored posts or connections uses that instance, so they all need an attached view. Deleting a
 * comment takes four steps in order: find the post holding it in Realm, send the delete with that
 * post's wall and post ids, run a local delete transaction only after the back end confirms, and
 * then read the post again by id to broadcast it. Removing a connection checks Realm before
 * choosing between a back end call and a local refresh of the attendee rows.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

/**
 * Deletes comments (on the back end, then in Realm) and runs the connection actions on a
 * commenter. After a deletion, or a failed one, the post is broadcast so the detail screen shows
 * its comments again.
 */
public class CommentListPresenterImpl extends BaseListFragmentPresenterImpl<Comment, CommentListView>
        implements CommentListPresenter {

    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;
    /**
     * Non-null only between attachView and detachView; each attach opens a fresh instance.
     */
    private Realm realm;

    public CommentListPresenterImpl(WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(CommentListView view, CompositeDisposable compositeDisposable) {
        // Opened here and closed in detachView, so deleteComment, removeConnection and
        // postStoredPost work only while a view is attached.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void deleteComment(long eventId, final Comment comment) {
        Logger.d(TAG, "deleteComment() called with: eventId = [" + eventId + "], comment = [" + comment + "]");
        // The post holding the comment gives the wall and post ids of the request.
        Post storedPost = realm.where(Post.class).equalTo("comments.id", comment.getId()).findFirst();
        // If no stored post lists this comment among its comments, there is no component id to
        // send, so no request is made and the user is asked to retry.
        if (storedPost == null) {
            view.showSnackbarError(R.string.please_try_again);
            return;
        }
        // Kept so both callbacks can look up and rebroadcast the same post after the request ends.
        final long postId = storedPost.getId();
        addDisposable(wallInteractor.deleteComment(eventId, storedPost.getComponentId(), postId, comment.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The local delete waits for the back end's confirmation, and
                        // executeTransaction finishes before postStoredPost reads the post, so the
                        // broadcast is read after the transaction.
                        realm.executeTransaction(new DeleteCommentTransaction(CommentListPresenterImpl.this, comment));
                        postStoredPost(postId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The swiped row is gone; showing the post again brings the comment back.
                        view.showSnackbarError(R.string.please_try_again);
                        postStoredPost(postId);
                    }
                }));
    }

    private void postStoredPost(long postId) {
        // The post is read by id at broadcast time; if Realm no longer has it, no event is posted.
        Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
        if (post != null) {
            eventBusManager.post(new UpdatePostItemEvent(post));
        }
    }

    @Override
    public void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    /**
     * Without a stored connection there is nothing to remove on the back end; the attendee rows
     * of that user are refreshed instead.
     */
    @Override
    public void removeConnection(long userId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + userId + "]");
        if (ConnectionHelper.getConnectionByUserId(realm, userId) != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        } else {
            AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
        }
    }

    /**
     * Inside HomeActivity the event is posted at once; elsewhere the home screen is started
     * first and the event follows 800 ms later.
     */
    @Override
    public void openMeWithEdit() {
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
            // On subscription the three steps run in order: goToHome, an 800 ms timer on the main
            // thread, then the event post. If an earlier step fails, the later steps do not run.
            Completable.create(emitter -> {
                view.goToHome();
                emitter.onComplete();
            })
                    .concatWith(Completable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .concatWith(Completable.create(emitter -> {
                        eventBusManager.post(new OpenMePageWithEditEvent());
                        emitter.onComplete();
                    }))
                    .subscribe(new WorkerDisposableCompletableObserver(view, true));
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The Realm is closed before the base detach. After this, the presenter must not be used
        // until attachView opens a new instance.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
