/*
 * Shows the likers of one post and keeps that list current. executeLikerList reads the post from
 * the local Realm store and passes its likers to the view. UpdatePostItemEvents on the event bus
 * then refill the list after a short delay. postId is stored by executeLikerList; until that call
 * it is 0, so only an event for post id 0 would match.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Lists the stored attendees who like a post. A like or unlike of the same post refills the
 * list one second after the last change. The contact action takes the attendee calls from the
 * home graph.
 */
public class LikerListPresenterImpl extends BaseAttendeeListPresenterImpl<Attendee, LikerListView>
        implements LikerListPresenter {

    private final WallInteractor wallInteractor;
    private long postId;

    public LikerListPresenterImpl(WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        // The event and attendee interactors come from HomeActivity's static component, so that
        // component must be available when this presenter is constructed.
        super(HomeActivity.getHomeControllerComponent().eventInteractor(),
                HomeActivity.getHomeControllerComponent().attendeeInteractor(),
                connectionInteractor);
        this.wallInteractor = wallInteractor;
    }

    @Override
    public void executeLikerList(long componentId, long postId) {
        this.componentId = componentId;
        this.postId = postId;
        // A missing post yields null, which fillLikers turns into an empty list.
        Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
        fillLikers(post);
    }

    private void fillLikers(Post post) {
        // A new list is passed each time, so the view never holds the post's own liker collection.
        ArrayList<Attendee> likers = new ArrayList<>();
        if (post != null) {
            likers.addAll(post.getLikers());
        }
        view.fillItemList(likers);
    }

    @Subscribe
    public void handleUpdatePostItemEvent(UpdatePostItemEvent updatePostItemEvent) {
        Logger.d(TAG, "handleUpdatePostItemEvent() called with: updatePostItemEvent = [" + updatePostItemEvent + "]");
        final Post post = updatePostItemEvent.getObject();
        // Events with no post, for another post, or marking a removal are ignored.
        if (post != null && post.getId() == postId && !updatePostItemEvent.isRemoved()) {
            // Each matching event cancels the pending refill. For example, events at 0 ms and 400
            // ms give one refill at 1400 ms, using the second event's post.
            clearUpdateItemDisposable();
            addUpdateItemDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeWith(new FrameCompletableObserver() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Uses the post carried by the event; the Realm store is not read
                            // again.
                            fillLikers(post);
                        }
                    }));
        }
    }
}
