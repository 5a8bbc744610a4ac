package com.zalviren.carbon.provider.network.interactor.meeting;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.reactivex.Completable;
import io.realm.Realm;

/**
 * The single-item meeting listener of {@link MeetingInteractorImpl} (the class name is the one its
 * caller uses): a changed meeting is refetched through the connection it belongs to. A meeting not
 * stored yet (for example one the other user just accepted) names no connection, so every
 * connection is reloaded.
 */
class MeetingInteractorImpl$2 implements OnAsyncGetter<Completable, RealTime> {

    final MeetingInteractorImpl interactor;

    MeetingInteractorImpl$2(MeetingInteractorImpl interactor) {
        this.interactor = interactor;
    }

    @Override
    public Completable onGet(RealTime realTime) {
        long otherUserId = 0;
        User user = interactor.getUser();
        try (Realm realm = Realm.getDefaultInstance()) {
            Meeting meeting = RealmInteractorImpl.getRealmObjectById(realm, Meeting.class, realTime.getId());
            if (meeting != null && user != null) {
                otherUserId = meeting.getSourceId() == user.getId() ? meeting.getTargetId() : meeting.getSourceId();
            }
        }
        return otherUserId > 0
                ? interactor.connectionInteractor.getConnection(otherUserId).toCompletable()
                : interactor.connectionInteractor.getConnections().toCompletable();
    }
}
