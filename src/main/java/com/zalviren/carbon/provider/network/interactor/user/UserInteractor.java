/*
 * Declares the user calls: pre-checks of an email and sign-in provider before login or sign-up,
 * account creation, token login, profile reads and edits, and the terms-version check.
 */
package com.zalviren.carbon.provider.network.interactor.user;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.manager.session.SessionManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Sign-in, sign-up and profile calls for {@link User}, plus the stored session rows.
 */
public interface UserInteractor {

    /**
     * The results belong to the Realm passed in, so the caller opens it and must keep it open
     * while it reads them.
     */
    Single<RealmResults<SessionManager>> getSession(Realm realm);

    Single<User> checkUserForLogin(String email, String provider);

    Single<User> checkUserForSignUp(String email, String provider);

    Single<BaseUserResponse> createUser(User user);

    Single<BaseUserResponse> login(String userToken);

    /**
     * Emits a Firebase custom token for the given LinkedIn identity.
     */
    Single<String> loginWithCustom(String userId, String email, String type);

    Single<User> getMyself();

    Single<User> updateUser(User user);

    Completable deleteUser(long id);

    Single<User> getUser(long id);

    Completable sendResetPassword(String email);

    Single<TermsVersionResponse> getTermsVersion();

    /**
     * Sends a version number to store as the user's terms version, such as one read through
     * getTermsVersion.
     */
    Completable setUserTermsVersion(long versionNum);
}
