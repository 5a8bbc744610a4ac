package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A social account or contact detail of a user (see AccountHelper for the type ids), stored in
 * Realm and sent as JSON. The interactors copy accounts with BeanUtils, so every property the
 * app shows has a getter and a setter.
 */
@RealmClass
public class Account implements RealmModel {

    @PrimaryKey
    private long id;
    /**
     * The owner; queried as "userId".
     */
    @Index
    @SerializedName("user_id")
    private long userId;
    @SerializedName("type_id")
    private int typeId;
    private String detail;

    public Account() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Equal when the ids match, so an updated or deleted account replaces the old one in a list.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Account && ((Account) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
