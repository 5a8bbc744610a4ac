/*
 * A Realm transaction that marks the stored Post with the given id as being reported by setting
 * its reporting flag. An id with no stored post leaves the database unchanged.
 */
package com.zalviren.carbon.provider.network.interactor.wall;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Post;

import io.realm.Realm;

class ReportPostTransaction implements Realm.Transaction {

    final WallInteractorImpl interactor;
    final long postId;

    ReportPostTransaction(WallInteractorImpl interactor, long postId) {
        this.interactor = interactor;
        this.postId = postId;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        Post post = realm.where(Post.class).equalTo("id", postId).findFirst();
        if (post != null) {
            post.setIsReporting(true);
        }
    }
}
