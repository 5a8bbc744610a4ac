/*
 * After filling the card, decides which single action label the dialog shows. The signed-in user
 * gets edit, a ghost user gets contact, and everyone else gets a label chosen from the relation
 * stored in Realm. The attendee row is looked up first, and the stored connection is the fallback.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.realm.Realm;

/**
 * Reads the relation with the shown user from Realm: the attendee row when an attendee id is
 * given, otherwise the stored connection with that user.
 */
public class UserDialogPresenterImpl extends BasePresenterImpl<UserDialogView> implements UserDialogPresenter {

    @Override
    public void executeUser(User user, long attendeeId) {
        view.fillUser(user);

        // The checks run in this order, so the signed-in user gets edit even when also marked as a
        // ghost.
        if (user.equals(SessionManager.getCurrentUser())) {
            view.setupAction(R.string.edit);
        } else if (user.isGhost()) {
            view.setupAction(R.string.contact);
        } else {
            AttendeeItem relation = null;
            // try-with-resources closes the Realm instance before setupAction runs.
            try (Realm realm = Realm.getDefaultInstance()) {
                if (attendeeId > -1) {
                    relation = RealmInteractorImpl.getAndCopyFromRealmById(realm, Attendee.class, attendeeId);
                }
                // Also reached when an attendee id is given but no attendee row has it.
                if (relation == null) {
                    relation = ConnectionHelper.getConnectionByUserId(realm, user);
                }
            }
            view.setupAction(getActionTextResId(relation));
        }
    }

    /**
     * Example: a pending request sent by the current user gives cancel_request, and one received
     * from the other user gives accept. No relation, or a relation that is neither friend nor
     * pending, gives add.
     */
    private static int getActionTextResId(AttendeeItem relation) {
        if (relation != null) {
            if (relation.isFriend()) {
                return R.string.remove_connection;
            } else if (relation.isPending()) {
                return relation.isSourceMyself() ? R.string.cancel_request : R.string.accept;
            }
        }
        return R.string.add;
    }
}
