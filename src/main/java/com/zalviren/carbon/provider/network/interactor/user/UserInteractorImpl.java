/*
 * Carries out user account operations against a remote UserService that arrives as a Single, so
 * each call first resolves the service and then sends one request, turned into a Single with
 * singleOrError. Calls that return the signed-in user store it in Realm and in the session,
 * through updateLocalUser or prepareUser, so local state follows the server copy. The login and
 * sign-up checks turn specific server return codes into OnPurposeException errors, and getMyself
 * falls back to the last stored session user when the failure is an offline error. When a
 * RealTimeManager is given, the constructor subscribes to user changes and refreshes only users
 * already stored locally.
 */
package com.zalviren.carbon.provider.network.interactor.user;

import android.text.TextUtils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.request.CheckUserRequest;
import com.zalviren.carbon.model.request.CreateUserRequest;
import com.zalviren.carbon.model.request.CustomTokenRequest;
import com.zalviren.carbon.model.request.ForgotPasswordRequest;
import com.zalviren.carbon.model.request.LoginRequest;
import com.zalviren.carbon.model.request.TermsUserVersionRequest;
import com.zalviren.carbon.model.request.UpdateUserRequest;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.error.OfflineErrorManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.UserService;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.network.error.exception.NoContentException;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmResults;

import org.jetbrains.annotations.NotNull;

/**
 * This class is an implementation of the {@link UserInteractor} This class
 * would contain all functionalities related to {@link User}
 */
public class UserInteractorImpl implements UserInteractor {


    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    private SessionManager sessionManager;
    private RealmInteractor realmInteractor;
    /**
     * Every operation flatMaps over this Single, so the service is resolved per call, before the
     * request is built into a network call.
     */
    private Single<UserService> userServiceSingle;
    protected static final int ADD_CHANGE_LISTENER_DELAY = 1;

    public UserInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor,
                              Single<UserService> userServiceSingle) {
        // Passing null means no realtime change listener is registered.
        this(sessionManager, realmInteractor, userServiceSingle, null);
    }

    public UserInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor,
                              Single<UserService> userServiceSingle, RealTimeManager realTimeManager) {
        this.sessionManager = sessionManager;
        this.realmInteractor = realmInteractor;
        this.userServiceSingle = userServiceSingle;

        // Listeners are set up during construction, so the getUser() passed at registration is
        // whoever is in the session when this object is built.
        if (realTimeManager != null)
            initChangeListeners(realTimeManager);
    }

    /**
     * For each changed user, checks whether a User with that id is already in the default Realm.
     * If it is, the user is fetched again through getUser(id), which writes the fresh copy to
     * Realm. If not, the change completes without doing anything, so users never seen locally are
     * not pulled in.
     */
    private void initChangeListeners(RealTimeManager realTimeManager) {
        Logger.d(TAG, "initChangeListeners() called");
        if (realTimeManager != null)
            RealTimeManager.addItemChangeListeners(realTimeManager.getDatabaseReference().child("user"),
                    User.class, null, new OnAsyncGetter<Completable, RealTime>() {
                        @Override
                        public Completable onGet(RealTime realTimeData) {
                            return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                                // The try block closes this Realm as soon as the lookup emits,
                                // before the network fetch in flatMapCompletable starts.
                                try (Realm realm = Realm.getDefaultInstance()) {
                                    //check in realm if available
                                    User mUser = RealmInteractorImpl.getRealmObjectById(realm, User.class, realTimeData.getId());
                                    emitter.onSuccess(mUser != null);
                                }
                            }).flatMapCompletable(aBoolean -> {
                                if (aBoolean)
                                    return getUser(realTimeData.getId()).toCompletable();
                                else
                                    return Completable.complete();
                            });

                        }
                    }, getUser(), false, false);
    }

    /**
     * To get the current logged {@link User}
     *
     * @return {@link User}
     */
    private synchronized User getUser() {
        // Reads the static session user; the instance sessionManager field is not used here.
        return SessionManager.getCurrentUser();
    }

    @Override
    @NotNull
    public Single<RealmResults<SessionManager>> getSession(Realm realm) {
        // The caller owns the Realm passed in and must keep it open while the results are used.
        return RealmInteractorImpl
                .fetchRealmResults(realm, SessionManager.class);
    }

    private Single<User> prepareUser(User user, String email) {
        return Single.create((SingleOnSubscribe<User>) emitter -> {
            if (TextUtils.isEmpty(user.getEmail())) user.setEmail(email);
            emitter.onSuccess(user);
        }).flatMap(sessionManager::setUserAsync);
    }

    @Override
    public Single<User> checkUserForLogin(String email, String provider) {
        // A retCode of 2104 becomes an error carrying the user_does_not_exist text. Any other
        // response continues, and a missing user is replaced by an empty User so prepareUser
        // always gets an object.
        return checkUser(email, "sign_in", provider)
                .flatMap(userResult -> {
                    if (userResult.getRetCode() == 2104)
                        //if user does not exist then error will be pushed.
                        return Single.error(new OnPurposeException(ResourceHelper.getStringById(R.string.user_does_not_exist)));
                    User user = userResult.getUser();
                    return Single.just(user == null ? new User() : user);
                }).flatMap(user -> prepareUser(user, email));
    }

    @Override
    public Single<User> checkUserForSignUp(String email, String provider) {
        // A retCode of 2110 becomes a user_already_exists error. An existing user has its token
        // cleared to "" before it is stored, so any token in the check response is not kept in the
        // session.
        return checkUser(email, "sign_up", provider).flatMap(userResult -> {
            if (userResult.getRetCode() == 2110)
                //if user already exists then error will be pushed.
                return Single.error(new OnPurposeException(ResourceHelper.getStringById(R.string.user_already_exists)));
            User user = userResult.getUser();
            if (user == null)
                user = new User();
            else
                user.setToken("");
            return Single.just(user);
        }).flatMap(user -> prepareUser(user, email));
    }

    private Single<BaseUserResponse> checkUser(String email, String state, String provider) {
        CheckUserRequest checkUserRequest = new CheckUserRequest();
        checkUserRequest.setEmail(email);
        checkUserRequest.setState(state);
        // Removes every ".com" from the provider, so "google.com" is sent as "google".
        checkUserRequest.setProvider(provider.replace(".com", ""));

        return userServiceSingle.flatMap(userService -> userService.checkUser(checkUserRequest)
                .singleOrError()
                .onErrorResumeNext(throwable -> {
                    // A 204 NoContentException is turned into a success that carries
                    // User.getRawUser(), so callers see a user instead of an error. Any other
                    // error, or another code, is passed on unchanged.
                    if (throwable instanceof NoContentException
                            && ((NoContentException) throwable).getCode() == 204) {
                        BaseUserResponse userResponse = new BaseUserResponse();
                        User rawUser = User.getRawUser();

                        userResponse.setUser(rawUser);

                        return Single.just(userResponse);
                    }

                    return Single.error(throwable);
                }));
    }

    @Override
    public Single<BaseUserResponse> createUser(User user) {
        CreateUserRequest createUserRequest = new CreateUserRequest();

        createUserRequest.setToken(user.getToken());
        createUserRequest.setFirstName(user.getFirstName());
        createUserRequest.setLastName(user.getLastName());
        createUserRequest.setInfo(user.getInfo());
        createUserRequest.setPictureUrl(user.getPictureUrl());
        createUserRequest.setBio(user.getBio());
        createUserRequest.setPlaceAddress(user.getPlaceAddress());
        createUserRequest.setPlaceId(user.getPlaceId());
        // Ghost users also send their local id, as a string, so the server can link it to the new
        // account.
        if (user.isGhost())
            createUserRequest.setGhostId(String.valueOf(user.getId()));

        // The request is changed inside the chain, so it is sent only after the notification key
        // has resolved and been set. The response is returned as is and is not stored locally.
        return CarbonAppInfoHelper.getNotificationFcmKey()
                .flatMap(notificationFcmKey -> {
                    createUserRequest.setNotificationKey(notificationFcmKey);
                    return Single.just(createUserRequest);
                }).flatMap(createUserReq -> userServiceSingle.flatMap(userService -> userService.createUser(createUserReq)
                        .singleOrError()));
    }

    @Override
    public Single<BaseUserResponse> login(String userToken) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setToken(userToken);

        // Same order as createUser: the key is set on the login request before the service call is
        // made.
        return CarbonAppInfoHelper.getNotificationFcmKey()
                .flatMap(notificationFcmKey -> {
                    loginRequest.setNotificationKey(notificationFcmKey);
                    return Single.just(loginRequest);
                }).flatMap(loginReq -> userServiceSingle.flatMap(userService -> userService.login(loginReq)
                        .singleOrError()));
    }

    @Override
    public Single<String> loginWithCustom(String userId, String email, String type) {
        CustomTokenRequest loginRequest = new CustomTokenRequest();
        loginRequest.setUid(userId);
        loginRequest.setEmail(email);
        loginRequest.setType(type);

        // Only the custom token string is emitted; the rest of the response is dropped.
        return userServiceSingle.flatMap(userService -> userService.login(loginRequest)
                .singleOrError()).flatMap(customTokenResponse -> Single.just(customTokenResponse.getCustomToken()));
    }

    private Single<User> updateLocalUser(User user) {
        // andThen makes the Realm write finish before the session is updated; if loadUser fails,
        // the session is left unchanged and the error is passed on.
        return realmInteractor.loadUser(user).andThen(sessionManager.setUserAsync(user));
    }

    @Override
    public Single<User> getMyself() {
        // Fetches the user, stores it through updateLocalUser, and on any failure in that chain
        // moves to the fallback below.
        return userServiceSingle.flatMap(userService -> userService.getMyself()
                .singleOrError())
                .map(BaseUserResponse::getUser)
                .flatMap(this::updateLocalUser)
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends User>>() {
                    @Override
                    public SingleSource<? extends User> apply(Throwable throwable) throws Exception {
                        Logger.d(TAG, "apply() called with: throwable = [" + throwable + "]");
                        // Only offline errors are recovered, by returning the user of the last
                        // stored SessionManager. The copy is made while the Realm is open, because
                        // the try block closes it before the value is used.
                        if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                            //if there is any offline error then get the last local stored user
                            try (Realm realm = Realm.getDefaultInstance()) {
                                SessionManager sessionManager = RealmInteractorImpl.getLastObject(realm, SessionManager.class);
                                if (sessionManager != null) {
                                    User user = sessionManager.getUser();
                                    if (user != null) {
                                        User localUser = RealmInteractorImpl.copyObjectProperties(realm, user);
                                        if (localUser != null) {
                                            return Single.just(localUser);
                                        }
                                    }
                                }
                            }
                        }

                        // Reached for errors that are not offline errors, and also when there is
                        // no stored session, user or copy; the original error is emitted again.
                        return Single.error(throwable);
                    }
                });
    }

    @Override
    public Single<User> updateUser(User user) {
        // The request is built from the given user, but the value stored locally and emitted is
        // the user returned by the server.
        UpdateUserRequest updateUserRequest = new UpdateUserRequest(user);

        return CarbonAppInfoHelper.getNotificationFcmKey()
                .flatMap(notificationFcmKey -> {
                    updateUserRequest.setNotificationKey(notificationFcmKey);
                    return Single.just(updateUserRequest);
                }).flatMap(updUserRequest -> userServiceSingle.flatMap(userService -> userService.updateUser(user.getId(), updUserRequest)
                        .singleOrError()).flatMap(baseUserResponse ->
                        Single.just(baseUserResponse.getUser())).flatMap(this::updateLocalUser));
    }

    @Override
    public Completable deleteUser(long id) {
        // Only the remote delete happens here; Realm and the session are not touched.
        return userServiceSingle.flatMapCompletable(userService -> userService.deleteUser(id)
                .singleOrError()
                .toCompletable());
    }

    @Override
    public Single<User> getUser(long id) {
        // The fetched user is written to Realm, but unlike updateLocalUser the session is not
        // changed, because this may be any user, not the signed-in one.
        return userServiceSingle.flatMap(userService -> userService.getUser(id)
                .singleOrError()).map(BaseUserResponse::getUser)
                .flatMap(user -> realmInteractor
                        .loadUser(user)
                        .andThen(Single.just(user)));
    }

    @Override
    public Completable sendResetPassword(String email) {
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
        forgotPasswordRequest.setEmail(email);
        // The response body is dropped; only success or error reaches the caller.
        return userServiceSingle.flatMap(userService -> userService.forgotPassword(forgotPasswordRequest)
                .singleOrError()).toCompletable();
    }

    @Override
    public Single<TermsVersionResponse> getTermsVersion() {
        // Passes the service response on without storing it.
        return userServiceSingle.flatMap(userService -> userService.getUserTermsVersion().singleOrError());
    }

    @Override
    public Completable setUserTermsVersion(long versionNum) {
        // Wraps the version number in a request; only completion or error is reported.
        return userServiceSingle.flatMap(userService -> userService.setUserTermsVersion(new TermsUserVersionRequest(versionNum)).singleOrError())
                .toCompletable();
    }

}
