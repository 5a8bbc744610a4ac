/*
 * Loads the wall posts of one event component and keeps them current for WallListView. attachView
 * opens a Realm and reads the session user. executeWallPostList reads the component's stored posts
 * from that Realm, registers a change listener on them once, then fetches a page over the network
 * and passes it to checkAndFillMore. Later Realm changes trigger executeListUpdate, which re-reads
 * the stored posts after a one-second delay and refills the view. Like, delete and report results
 * are announced on the event bus, and detachView removes the listener and closes the Realm opened
 * in attachView.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.OpenPostDetailEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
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
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WallListPresenterImpl extends BaseListFragmentPresenterImpl<Post, WallListView> implements WallListPresenter {

    /**
     * The one result set that carries the change listener; null means no listener is registered.
     */
    private RealmResults<Post> listRealmResults = null;
    private Realm realm;
    private User user;

    private long eventId;
    private long componentId;

    private final EventInteractor eventInteractor;
    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;

    public WallListPresenterImpl(final EventInteractor eventInteractor,
                                 final WallInteractor wallInteractor,
                                 final ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(final WallListView view, final CompositeDisposable disposableManager) {
        // The Realm opened here is used by every query and is closed in detachView, so each attach
        // needs a matching detach.
        realm = Realm.getDefaultInstance();
        user = SessionManager.getCurrentUser();
        super.attachView(view, disposableManager);
    }

    @Override
    public void executeWallPostList(final long eventId, long componentId) {
        // Stored so that loadMore, refresh and the delayed list update query the same event and
        // component.
        this.eventId = eventId;
        this.componentId = componentId;

        executeWallPostList();
    }

    /**
     * execute API request to Backend API then fill the adapter
     */
    private void executeWallPostList() {
        // First reads the component's stored posts, attaching the change listener on them. It then
        // requests one network page using the base class offset and page size, and the page is
        // copied into an ArrayList for the observer.
        addDisposable(eventInteractor
                .getComponentPosts(realm, componentId)
                .flatMap(posts -> {
                    addChangeListener(posts);
                    return eventInteractor.getWallPosts(eventId, componentId, getOffset(), getContentsPerPage());
                })
                .map(ArrayList::new)
                .subscribeWith(new PostListSingleObserver()));
    }

    @Override
    protected int getContentsPerPage() {
        return 50;
    }

    @Override
    public void loadMore() {
        // Runs after super.loadMore, so the request uses whatever offset the base class reports
        // after its update.
        super.loadMore();
        executeWallPostList();
    }

    @Override
    public void updateLikeStatus(final Post post) {
        // Toggles the like. If the session user is already among the likers, the request unlikes:
        // with likers [A, me], like ends up false. With no likers, like stays true.
        boolean like = true;
        final List<Attendee> likers = post.getLikers();
        if (ListUtils.isListNotEmpty(likers)) {
            for (final Attendee attendee : likers) {
                final User user = attendee.getUser();
                if (this.user.equals(user)) {
                    like = false;
                }
            }
        }
        // Uses the post's own component id, and shares the returned post through
        // UpdatePostItemEvent so that listening screens can update it.
        addDisposable(wallInteractor
                .updateLikeStatus(eventId, post.getComponentId(), post.getId(), like)
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, true) {
                    @Override
                    public void onSuccess(final Post post) {
                        super.onSuccess(post);
                        eventBusManager.post(new UpdatePostItemEvent(post));
                    }
                }));
    }

    @Override
    public void deletePost(final Post post) {
        addDisposable(wallInteractor
                .deletePost(eventId, componentId, post.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Posts the deleted post with the flag set to true; reportPost below sends
                        // the same event in the same way.
                        eventBusManager.post(new UpdatePostItemEvent(post, true));
                    }
                }));
    }

    @Override
    public void reportPost(final Post post) {
        addDisposable(wallInteractor
                .reportPost(eventId, componentId, post.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        eventBusManager.post(new UpdatePostItemEvent(post, true));
                    }
                }));
    }

    @Override
    public void refresh() {
        super.refresh();
        executeWallPostList();
    }

    @Override
    public void addConnection(final long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    @Override
    public void removeConnection(final long userId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + userId + "]");
        // The server call is made only when a local connection record exists for this user;
        // otherwise nothing happens.
        if (ConnectionHelper.getConnectionByUserId(realm, userId) != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        }
    }

    @Override
    public void openMeWithEdit() {
        // Inside the home activity the event is posted at once. Elsewhere, home is restarted
        // first, then an 800 ms main-thread delay runs before the event is posted.
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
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

    private void executeListUpdate() {
        // Cancels any pending reload first, so a burst of changes within one second ends in a
        // single reload. For example, three quick changes lead to one fill, one second after the
        // last change.
        clearListOperationsDisposable();
        // After the delay, the stored posts are copied through RealmInteractorImpl and cut to at
        // most getMaxItemCount items from index 0, so the view does not receive more posts than it
        // has loaded.
        addListOperationsDisposable(
                // reload posts from realm after a short delay
                Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .andThen(eventInteractor.getComponentPosts(realm, componentId))
                        .flatMap(items -> Single.just(
                                RealmInteractorImpl.copyArrayListProperties(realm, items)))
                        .flatMap(list -> Single.just(
                                ListUtils.safeOffsetList(list, 0, getMaxItemCount())))
                        .map(ArrayList::new)
                        .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Post>>(view, true) {
                            @Override
                            protected void onStart() {
                                // do nothing
                            }

                            @Override
                            public void onSuccess(final ArrayList<Post> items) {
                                super.onSuccess(items);
                                view.fillItemList(items);
                            }
                        }));
    }

    /*
     *--------------------------------------------------------------------------------------------
     * Realm respond on change callbacks
     *--------------------------------------------------------------------------------------------
     */

    private void addChangeListener(final RealmResults<Post> posts) {
        // Only the first result set gets a listener, so later pages and refreshes do not add
        // duplicates until removeChangeListener resets the field.
        if (listRealmResults == null) {
            listRealmResults = posts;
            listRealmResults.addChangeListener(changedPosts -> {
                Logger.d(TAG, "onChange() called with: posts = [" + changedPosts + "]");
                executeListUpdate();
            });
        }
    }

    private void removeChangeListener() {
        // Clearing the field lets the next executeWallPostList register a fresh listener.
        RealmInteractorImpl.removeAllChangeListeners(listRealmResults);
        listRealmResults = null;
    }

    @Override
    public void detachView(final boolean retainInstance) {
        // The listener is removed before the Realm that owns the results is closed.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Subscribe
    protected void handleRemoveChangeListenerEvent(final RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        // Stops live updates when another screen asks for it; the next load attaches a new
        // listener.
        removeChangeListener();
    }

    @Subscribe
    protected void handleOpenPostDetailEvent(final OpenPostDetailEvent openPostDetailEvent) {
        Logger.d(TAG, "handleOpenPostDetailEvent() called with: openPostDetailEvent = [" + openPostDetailEvent + "]");
        view.openPostDetail(openPostDetailEvent.getPost(), openPostDetailEvent.isFocusCommentInput());
    }

    @Subscribe
    protected void handleUpdateConnectionEvent(final UpdateConnectionEvent updateConnectionEvent) {
        Logger.d(TAG, "handleUpdateConnectionEvent() called with: updateConnectionEvent = [" + updateConnectionEvent + "]");
        final AttendeeItem attendee = updateConnectionEvent.getObject();
        final long userId = attendee.getUser().getId();
        updateConnectionEvent.isRemoved();
        // Refreshes the stored connection state for the attendee's user through AttendeeHelper.
        AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
    }

    @Subscribe
    protected void handleUpdateAttendeeEvent(final UpdateAttendeeEvent updateAttendeeEvent) {
        Logger.d(TAG, "handleUpdateAttendeeEvent() called with: updateAttendeeEvent = [" + updateAttendeeEvent + "]");
        final AttendeeItem object = updateAttendeeEvent.getObject();
        final boolean isDeleting = updateAttendeeEvent.isRemoved();
        // Only Attendee objects are handled. Each stored post by that attendee is updated, and it
        // is removed when the attendee is being deleted or the post is marked as reporting.
        if (object instanceof Attendee) {
            final Attendee requesterListItem = (Attendee) object;

            List<Post> postArr = RealmInteractorImpl.copyArrayListProperties(realm, realm
                    .where(Post.class)
                    .equalTo("attendeeId", requesterListItem.getId())
                    .findAll());
            if (ListUtils.isListNotEmpty(postArr)) {
                for (int i = 0, n = postArr.size(); i < n; i++) {
                    final Post post = postArr.get(i);
                    if (post != null) {
                        view.updateItem(post, isDeleting || post.isIsReporting());
                    }
                }
            }
        }
    }

    /**
     * Handles the paged network load and passes each page to the base checkAndFillMore, which
     * decides how the items fill the list.
     */
    private class PostListSingleObserver extends WorkerDisposableSingleObserver<ArrayList<Post>> {

        PostListSingleObserver() {
            super(view, true);
        }

        @Override
        public void onSuccess(final ArrayList<Post> items) {
            super.onSuccess(items);
            checkAndFillMore(items);
        }
    }

}
