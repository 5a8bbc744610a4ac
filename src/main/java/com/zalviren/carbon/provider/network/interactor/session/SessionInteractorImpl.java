package com.zalviren.carbon.provider.network.interactor.session;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRatingRequest;
import com.zalviren.carbon.model.response.DataResponse;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.SessionService;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.Single;
import io.realm.Realm;

/**
 * This class is an implementation of the {@link SessionInteractor}: each call goes to
 * {@link SessionService}, and the session the server answers replaces the stored one.
 */
public class SessionInteractorImpl implements SessionInteractor {

    protected final String TAG = getClass().getSimpleName();

    private final Single<SessionService> sessionServiceSingle;

    public SessionInteractorImpl(Single<SessionService> sessionServiceSingle) {
        this.sessionServiceSingle = sessionServiceSingle;
    }

    @Override
    public Single<Session> updateJoinStatus(long eventId, long componentId, long sessionId, boolean join) {
        // A refused join (full session) fails in CarbonNetworkManager with an OnPurposeException
        // that carries the back end's title and message; nothing is stored then, and the stored
        // session goes with the exception so the screens can show it again.
        return sessionServiceSingle.flatMap(service -> (join
                ? service.joinSession(eventId, componentId, sessionId)
                : service.leaveSession(eventId, componentId, sessionId)).singleOrError())
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .onErrorResumeNext(e -> {
                    if (e instanceof OnPurposeException) {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            ((OnPurposeException) e).setObject(
                                    RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionId));
                        }
                    }
                    return Single.error(e);
                });
    }

    @Override
    public Single<Session> rateSession(int eventId, long componentId, long sessionId, float rating, String review,
                                       boolean isAnonymous) {
        BaseRatingRequest request = new BaseRatingRequest();
        request.setRating(rating);
        request.setReview(review);
        request.setAnonymous(isAnonymous);

        return sessionServiceSingle.flatMap(service -> service.rateSession(eventId, componentId, sessionId, request)
                .singleOrError())
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    @Override
    public Single<Session> updateNote(long eventId, long componentId, long sessionId, String note) {
        BaseNoteRequest request = new BaseNoteRequest();
        request.setNote(note);

        return sessionServiceSingle.flatMap(service -> service.updateNote(eventId, componentId, sessionId, request)
                .singleOrError())
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }
}
