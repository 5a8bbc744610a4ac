/*
 * Realm transaction that deletes one comment. execute looks up the Comment by the given comment's
 * id in the transaction's Realm and deletes the object it finds; the passed Comment is read only
 * for its id.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;
import io.realm.RealmObject;

class DeleteCommentTransaction implements Realm.Transaction {

    final CommentListPresenterImpl presenter;
    final Comment comment;

    DeleteCommentTransaction(CommentListPresenterImpl presenter, Comment comment) {
        this.presenter = presenter;
        this.comment = comment;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        // delete from Realm
        final Comment foundComment = RealmInteractorImpl.getRealmObjectById(realm, Comment.class, comment.getId());
        // Does nothing when the id is no longer stored, so deleting the same comment twice is
        // harmless.
        if (foundComment != null) RealmObject.deleteFromRealm(foundComment);
    }
}
