package com.zalviren.carbon.provider.network.interactor.session;

import com.zalviren.carbon.model.entity.Session;

import io.reactivex.Single;

/**
 * Changes to one agenda session made by the session user: joining, the personal note and the
 * rating.
 */
public interface SessionInteractor {

    /**
     * Joins (true) or leaves (false) the session. A refused join (e.g. the session is full) fails
     * with an OnPurposeException carrying the title and message of the back end, and as its object
     * a copy of the stored session (when there is one).
     */
    Single<Session> updateJoinStatus(long eventId, long componentId, long sessionId, boolean join);

    Single<Session> updateNote(long eventId, long componentId, long sessionId, String note);

    /**
     * Rates the session (replacing the user's earlier rating); answers it with its new average.
     */
    Single<Session> rateSession(int eventId, long componentId, long sessionId, float rating, String review,
                                boolean isAnonymous);
}
