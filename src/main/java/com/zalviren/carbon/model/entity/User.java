package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;

/**
 * A person using the app, stored in Realm and read from JSON. A ghost user was imported by an
 * event planner and has not signed up yet. The token travels with the user during sign-in and
 * sign-up only and is not stored.
 */
@RealmClass
public class User implements RealmModel, ShakerResultItem {

    @PrimaryKey
    private long id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    private String info;
    @SerializedName("picture_url")
    private String pictureUrl;
    private String bio;
    @SerializedName("place_address")
    private String placeAddress;
    @SerializedName("place_id")
    private String placeId;
    @SerializedName("is_ghost")
    private boolean isGhost;
    private RealmList<Account> accounts;
    @Ignore
    private String token;

    public User() {
        accounts = new RealmList<>();
    }

    /**
     * The user the back end's "no content" answer to a user check stands for: a new, empty user
     * that the sign-in or sign-up flow fills in.
     */
    public static User getRawUser() {
        return new User();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public boolean isGhost() {
        return isGhost;
    }

    /**
     * Lets BeanUtils copies of the user keep the flag.
     */
    public void setGhost(boolean ghost) {
        isGhost = ghost;
    }

    /**
     * A copy of the stored list; pass it to setAccounts to change the user.
     */
    public ArrayList<Account> getAccounts() {
        return new ArrayList<>(accounts);
    }

    /**
     * Keeps a new list with the given accounts; the argument may be the list getAccounts returned.
     */
    public void setAccounts(ArrayList<Account> accounts) {
        RealmList<Account> list = new RealmList<>();
        if (accounts != null) {
            list.addAll(accounts);
        }
        this.accounts = list;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Equal when the ids match, e.g. to find the current user among attendees or likers.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof User && ((User) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
