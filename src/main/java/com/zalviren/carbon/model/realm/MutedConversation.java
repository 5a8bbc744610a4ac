package com.zalviren.carbon.model.realm;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A chat conversation the user muted, by its Layer conversation id. Push messages for it are
 * dropped. Local only.
 */
@RealmClass
public class MutedConversation implements RealmModel {

    @PrimaryKey
    private String id;

    public MutedConversation() {
    }

    public MutedConversation(String id) {
        this.id = id;
    }
}
