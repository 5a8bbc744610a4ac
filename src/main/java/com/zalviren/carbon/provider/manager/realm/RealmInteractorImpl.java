/*
 * Wraps Realm for the app. The constructor configures the default database once and falls back to
 * a delete-on-migration setup when opening fails. The other helpers open short-lived default
 * instances per call. Writes go through copyToRealmOrUpdateAsync, which the load* methods turn
 * into Completables, or through blocking transactions. Reads return managed results tied to the
 * caller's Realm, while the getCopyOf* methods open an instance, let a caller-supplied getter
 * query it, detach the results with copyFromRealm and close it. The listener and close helpers are
 * static synchronized and log errors instead of throwing.
 */
package com.zalviren.carbon.provider.manager.realm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.RealmMigrations;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.error.ReOpenAppManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class RealmInteractorImpl implements RealmInteractor {

    /**
     * Log tag used by every Logger and BreadcrumbHelper call here; it is not final, so reassigning
     * it changes the tag for all of them.
     */
    protected static String TAG = "RealmInteractorImpl";

    /**
     * Must run before the other methods are used, since they all call Realm.getDefaultInstance and
     * rely on the default configuration set here.
     */
    @Inject
    public RealmInteractorImpl(Context context) {
        // Initialize Realm. Should only be done once when the application starts.
        Realm.init(context);

        Realm.setDefaultConfiguration(getDefaultRealmConfiguration().build());

        boolean isSuccessful = false;

        // Opening the default instance once, then closing it through try-with-resources, checks up
        // front that the file opens and runs RealmMigrations, so a failure surfaces here rather
        // than at the first query.
        try (Realm realm = Realm.getDefaultInstance()) {

            Logger.d(TAG, "No deletion needed in migration of realm: " + realm);
            isSuccessful = true;

        } catch (Exception e) {
            BreadcrumbHelper.e(TAG, "RealmInteractorImpl constructor", e);
            isSuccessful = false;

            // A schema mismatch is left to the fallback configuration in finally; any other
            // failure first wipes app data through ReOpenAppManager.cleanData and re-runs
            // CarbonApp.initBugsnag, whose own failure is only logged.
            if (!(e instanceof RealmMigrationNeededException)) {

                boolean isCleaned = ReOpenAppManager.cleanData(context);
                Logger.d(TAG, "RealmInteractorImpl constructor reOpen isCleaned: " + isCleaned);
                try {

                    CarbonApp.initBugsnag(context);
                } catch (Exception e1) {
                    Logger.e(TAG, "RealmInteractorImpl: constructor initBugsnag", e1);
                }
            }

        } finally {
            // E.g. if the stored schema differs and getDefaultInstance throws
            // RealmMigrationNeededException, isSuccessful stays false and no data is cleaned;
            // later getDefaultInstance calls then use the fallback configuration, which deletes
            // the file instead of failing.
            Logger.d(TAG, "RealmInteractorImpl constructor isSuccessful: " + isSuccessful);

            // Fall back to a configuration that drops the database when the schema cannot be migrated
            if (!isSuccessful) {
                Realm.setDefaultConfiguration(getDefaultRealmConfiguration().deleteRealmIfMigrationNeeded().build());
            }
        }

    }

    /**
     * Overridable hook for the database file name. It is called from the constructor through
     * getDefaultRealmConfiguration, so an override runs before subclass fields are initialised and
     * must not read them.
     */
    protected String initRealmDatabaseName() {

        return "socioCarbon.realm";
    }

    /**
     * Returns a new builder on each call, so the constructor can add deleteRealmIfMigrationNeeded
     * for the fallback without changing the first configuration; the schema version comes from
     * CarbonAppInfoHelper and RealmMigrations upgrades older files to it.
     */
    protected final RealmConfiguration.Builder getDefaultRealmConfiguration() {

        return new RealmConfiguration.Builder().name(initRealmDatabaseName())
                .schemaVersion(CarbonAppInfoHelper.getRealmSchemaVersion())
                .migration(new RealmMigrations());
    }

    @Override
    public Completable deleteAll() {

        // Each subscription opens its own instance and starts an async transaction that clears
        // every class. Both callbacks close that instance before signalling, so it stays open
        // until the transaction finishes. Realm delivers these callbacks through the subscribing
        // thread's Looper.
        return Completable.create(emitter -> {

            Realm realm = Realm.getDefaultInstance();

            realm.executeTransactionAsync(r -> r.deleteAll(), () -> {
                Logger.d(TAG, "onSuccess() called");

                closeRealmInstance(realm);
                emitter.onComplete();

            }, error -> {
                Logger.e(TAG, "onError: ", error);

                closeRealmInstance(realm);
                emitter.onError(error);
            });
        });
    }

    /**
     * Returns the last element of an unsorted findAll over the whole class, or null when the class
     * has no rows; the object is managed and usable only while realm stays open on its thread.
     */
    @Nullable
    public static <T extends RealmModel> T getLastObject(Realm realm, Class<T> clazz) {

        RealmResults<T> realmResults = getLastResult(realm, clazz);

        if (ListUtils.isListNotEmpty(realmResults)) {

            return realmResults.last();
        }
        return null;
    }

    public static <T extends RealmModel> RealmResults<T> getLastResult(Realm realm, Class<T> clazz) {
        return realm.where(clazz).findAll();
    }

    /**
     * The query runs at subscription on the subscribing thread, which must own realm. An empty
     * result is only logged and is still emitted as success, never as an error.
     */
    public static <T extends RealmModel> Single<RealmResults<T>> fetchRealmResults(Realm realm, Class<T> clazz) {
        return Single.create(emitter -> {

            RealmResults<T> realmResults = getLastResult(realm, clazz);

            if (!ListUtils.isListNotEmpty(realmResults)) {
                Logger.d(TAG, "fetchRealmResults: " + clazz + " result is empty in database");
            }

            emitter.onSuccess(realmResults);
        });
    }

    /**
     * A null input fails at once through Single.error, before any subscription. Otherwise each
     * subscription opens a default instance and starts an async transaction; on success the Single
     * emits the caller's own inputObject, not the managed copy that copyToRealmOrUpdate returns.
     */
    public static <T extends RealmModel> Single<T> copyToRealmOrUpdateAsync(T inputObject) {

        if (inputObject == null) {
            NullPointerException throwable = new NullPointerException("inputObject is null");

            Logger.e(TAG, "copyToRealmOrUpdateAsync: ", throwable);
            return Single.error(throwable);
        }

        return Single.create(emitter -> {

            try (Realm realm = Realm.getDefaultInstance()) {

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {

                        // A failing copy is caught and sent as an error. The transaction then
                        // still commits and OnSuccess runs, but it finds the emitter already
                        // disposed and emits nothing.
                        try {

                            realm.copyToRealmOrUpdate(inputObject);
                        } catch (Exception exception) {

                            Logger.e(TAG, "copyToRealmOrUpdateAsync: ", exception);
                            if (!emitter.isDisposed()) {

                                emitter.onError(exception);
                            }
                        }

                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {

                        // The isDisposed check keeps a late callback from signalling a subscriber
                        // that has already cancelled.
                        if (!emitter.isDisposed()) {

                            emitter.onSuccess(inputObject);
                        }
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(@NonNull Throwable error) {

                        if (!emitter.isDisposed()) {

                            emitter.onError(error);
                        }
                    }
                });
            }
        });

    }

    /**
     * Same flow as the single-object overload. A null or empty list is not an error: a
     * NullPointerException is logged but not thrown, and a Single of a new empty ArrayList is
     * returned without opening Realm.
     */
    public static <T extends RealmModel> Single<List<T>> copyToRealmOrUpdateAsync(List<T> inputObjects) {

        if (!ListUtils.isListNotEmpty(inputObjects)) {

            Logger.e(TAG, "copyToRealmOrUpdateAsync: ", new NullPointerException("inputObjects are empty"));
            return Single.just(new ArrayList<>());
        }

        return Single.create(emitter -> {

            try (Realm realm = Realm.getDefaultInstance()) {

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {

                        try {

                            realm.copyToRealmOrUpdate(inputObjects);
                        } catch (Exception exception) {

                            Logger.e(TAG, "copyToRealmOrUpdateAsync: ", exception);
                            if (!emitter.isDisposed()) {

                                emitter.onError(exception);
                            }
                        }

                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {

                        if (!emitter.isDisposed()) {

                            emitter.onSuccess(inputObjects);
                        }
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(@NonNull Throwable error) {

                        if (!emitter.isDisposed()) {

                            emitter.onError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Blocks the calling thread until the transaction commits, opening and closing its own default
     * instance. A failing copy is only logged, so the transaction still commits and the caller is
     * not told; a null input is logged and nothing is written.
     */
    public static <T extends RealmModel> void copyToRealmOrUpdateSync(T inputObject) {

        if (inputObject != null) {

            try (Realm realm = Realm.getDefaultInstance()) {

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {

                        try {

                            realm.copyToRealmOrUpdate(inputObject);
                        } catch (Exception exception) {

                            Logger.e(TAG, "copyToRealmOrUpdateSync: ", exception);

                        }

                    }
                });
            }
        } else {

            Logger.e(TAG, "copyToRealmOrUpdateSync: ", new NullPointerException("inputObject is null"));
        }
    }

    @Override
    public Completable loadUser(User user) {
        Logger.d(TAG, "loadUser() called with: user = [" + user + "]");

        // toCompletable drops the stored user, so subscribers only learn whether the write
        // finished or failed.
        return copyToRealmOrUpdateAsync(user).toCompletable();
    }

    @Override
    public Completable loadSession(SessionManager sessionManager) {
        Logger.d(TAG, "loadSession() called with: sessionManager = [" + sessionManager + "]");

        // SessionManager is written as a Realm model itself, so it has to meet the RealmModel
        // bound of copyToRealmOrUpdateAsync.
        return copyToRealmOrUpdateAsync(sessionManager).toCompletable();
    }

    @Override
    public Completable loadMyEvents(RealmMyEvents realmMyEvents) {

        return copyToRealmOrUpdateAsync(realmMyEvents).toCompletable();
    }

    @Override
    public Completable loadFeaturedEvents(RealmFeaturedEvents realmFeaturedEvents) {
        return copyToRealmOrUpdateAsync(realmFeaturedEvents).toCompletable();
    }

    @Override
    public Completable loadAccount(Account account) {
        return copyToRealmOrUpdateAsync(account).toCompletable();
    }

    @Override
    public Completable deleteAccount(long id) {

        // The three helper objects carry this instance and the emitter: the transaction removes
        // the accounts with the id, and the callbacks complete or fail the Completable unless it
        // has been disposed.
        return Completable.create(emitter -> {

            try (Realm realm = Realm.getDefaultInstance()) {

                realm.executeTransactionAsync(new DeleteAccountTransaction(this, id), new DeleteAccountSuccess(this, emitter), new DeleteAccountError(this, emitter));
            }

        });
    }

    @Override
    public Completable loadAllEventList(RealmList<Event> eventList) {

        // A RealmList is not a RealmModel, so the List overload is chosen. flatMapCompletable
        // discards the emitted list, and an empty list completes at once because that overload
        // returns Single.just of an empty list.
        return copyToRealmOrUpdateAsync(eventList).flatMapCompletable(__ -> Completable.complete());
    }

    /**
     * Clears every listener already on the object, including ones registered elsewhere, before
     * adding the new one, so the object ends up with just this listener. Null or invalid objects
     * are skipped, and exceptions are logged instead of thrown. All listener and close helpers
     * share one class-wide lock.
     */
    public static synchronized <T extends RealmModel> void addChangeListener(T realmModel, RealmObjectChangeListener<T> realmObjectChangeListener) {

        Logger.d(TAG, "addChangeListener() called with: realmModel = [" + realmModel + "], realmObjectChangeListener = [" + realmObjectChangeListener + "]");

        if (realmModel != null) {

            try {

                if (RealmObject.isValid(realmModel)) {

                    removeAllChangeListeners(realmModel);

                    RealmObject.addChangeListener(realmModel, realmObjectChangeListener);
                }
            } catch (Exception exception) {

                Logger.e(TAG, "addChangeListener: ", exception);
            }

        }
    }

    /**
     * Null or invalid results are skipped, and exceptions from removal are logged, not thrown.
     */
    public static synchronized <T extends RealmModel> void removeAllChangeListeners(RealmResults<T> realmModelList) {

        Logger.d(TAG, "removeAllChangeListeners() called with: realmModelList = [" + realmModelList + "]");

        if (realmModelList != null) {

            try {

                if (realmModelList.isValid()) {

                    realmModelList.removeAllChangeListeners();
                }
            } catch (Exception exception) {

                Logger.e(TAG, "removeAllChangeListeners: ", exception);
            }
        }
    }

    /**
     * Each non-null, valid entry is cleared separately, and one entry's exception is logged
     * without stopping the rest; e.g. for (a, null, b), a and b are cleared and the null is
     * skipped.
     */
    @SafeVarargs
    public static synchronized <T extends RealmModel> void removeAllChangeListeners(RealmResults<T>... realmModelList) {

        Logger.d(TAG, "removeAllChangeListeners() called with: realmModelList = [" + Arrays.toString(realmModelList) + "]");

        if (ListUtils.isListNotEmpty(realmModelList)) {

            for (RealmResults<T> changeListenerChangeableRealmResults : realmModelList) {

                if (changeListenerChangeableRealmResults != null) {

                    try {

                        if (changeListenerChangeableRealmResults.isValid()) {

                            changeListenerChangeableRealmResults.removeAllChangeListeners();
                        }
                    } catch (Exception exception) {

                        Logger.e(TAG, "removeAllChangeListeners: ", exception);
                    }
                }
            }
        }
    }


    /**
     * Clears the listeners on a single managed object. The ArrayList overload calls this method
     * for each element while it already holds the class lock, which works because the lock is
     * reentrant.
     */
    public static synchronized <T extends RealmModel> void removeAllChangeListeners(T realmModel) {

        Logger.d(TAG, "removeAllChangeListeners() called with: realmModel = [" + realmModel + "]");

        if (realmModel != null) {

            try {

                if (RealmObject.isValid(realmModel)) {

                    RealmObject.removeAllChangeListeners(realmModel);
                }
            } catch (Exception exception) {

                Logger.e(TAG, "removeAllChangeListeners: ", exception);
            }
        }
    }

    /**
     * Caches the size before looping; null elements are passed on and skipped by the single-object
     * overload.
     */
    public static synchronized <T extends RealmModel> void removeAllChangeListeners(ArrayList<T> realmModelList) {

        Logger.d(TAG, "removeAllChangeListeners() called with: realmModelList = [" + realmModelList + "]");

        if (ListUtils.isListNotEmpty(realmModelList)) {

            int realmModelSize = realmModelList.size();

            for (int i = 0; i < realmModelSize; i++) {

                T realmModel = realmModelList.get(i);
                removeAllChangeListeners(realmModel);
            }
        }
    }

    /**
     * Removes the instance's own listeners before closing it, and checks isClosed again after that
     * removal. Null or already closed instances are ignored, and an exception during removal or
     * close is logged, not thrown.
     */
    public static synchronized void closeRealmInstance(Realm instance) {

        Logger.d(TAG, "closeRealmInstance() called with: instance = [" + instance + "]");

        if (instance != null) {

            try {

                if (!instance.isClosed()) {

                    instance.removeAllChangeListeners();

                    if (!instance.isClosed()) {

                        instance.close();
                    }
                }
            } catch (Exception exception) {

                Logger.e(TAG, "closeRealmInstance: ", exception);
            }
        }
    }

    /**
     * Filters on a field named id, so clazz must declare a numeric id field; all rows with an
     * equal id are returned as results managed by realm.
     */
    public static <T extends RealmModel> RealmResults<T> getRealmResultsById(Realm realm, Class<T> clazz, long id) {

        return realm.where(clazz).equalTo("id", id).findAll();
    }

    public static <T extends RealmModel> RealmResults<T> getRealmResultsByIds(Realm realm, Class<T> clazz, List<Long> ids) {

        // ids becomes an array for Realm's in query, e.g. [3, 7] becomes Long[2] {3, 7}, matching
        // rows with id 3 or 7; a null list throws NullPointerException at toArray.
        return realm.where(clazz).in("id", ids.toArray(new Long[ids.size()])).findAll();
    }

    @Nullable
    public static <T extends RealmModel> T getRealmObjectById(Realm realm, Class<T> clazz, long id) {

        // Gives the first matching row, or null when no row has the id.
        return realm.where(clazz).equalTo("id", id).findFirst();
    }

    @Nullable
    public static <T extends RealmModel> T getAndCopyFromRealmById(Realm realm, Class<T> clazz, long id) {

        // When no row matches, copyObjectProperties returns null, so the caller gets null rather
        // than an exception.
        T realmModel = getRealmObjectById(realm, clazz, id);

        return copyObjectProperties(realm, realmModel);
    }

    @Nullable
    public static <T extends RealmModel> ArrayList<T> getAndCopyListFromRealmByIds(Realm realm, Class<T> clazz, List<Long> ids) {

        RealmResults<T> realmResults = getRealmResultsByIds(realm, clazz, ids);

        return copyArrayListProperties(realm, realmResults);
    }

    /**
     * copyFromRealm makes detached copies that stay readable after realm closes; wrapping them in
     * a new ArrayList gives the declared return type.
     */
    public static <T extends RealmModel> ArrayList<T> copyArrayListProperties(Realm realm, List<T> realmResults) {

        return new ArrayList<>(realm.copyFromRealm(realmResults));
    }

    /**
     * Any failure of the copy is logged and turned into null, as is an object that is not valid,
     * so callers never get an exception from here.
     */
    @Nullable
    public static <T extends RealmModel> T copyObjectProperties(Realm realm, T realmModel) {

        try {

            if (RealmObject.isValid(realmModel)) {

                return realm.copyFromRealm(realmModel);
            }
        } catch (Exception e) {

            Logger.e(TAG, "copyObjectProperties: ", e);
        }

        return null;
    }

    /**
     * Runs a blocking transaction on its own default instance and deletes only the first row with
     * the id; an unknown id commits an empty transaction.
     */
    public static <T extends RealmModel> void deleteFromRealmById(Class<T> inputClass, long id) {

        Logger.d(TAG, "deleteFromRealmById() called with: inputClass = [" + inputClass + "], id = [" + id + "]");

        try (Realm realm = Realm.getDefaultInstance()) {

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {

                    T realmObject = realm.where(inputClass).equalTo("id", id).findFirst();

                    if (realmObject != null) {

                        RealmObject.deleteFromRealm(realmObject);
                    }
                }
            });
        }
    }

    /**
     * On subscription a default instance is opened and handed to the caller's getter. Its results
     * are copied out with copyFromRealm before the instance is closed, because managed results
     * cannot be read after close. The copies are emitted, and doOnError closes the instance when
     * the getter's Single or the copy fails.
     */
    public static <T extends RealmModel> Single<ArrayList<T>> getCopyOfRealmNeededList(OnAsyncGetter<Single<RealmResults<T>>, Realm> getRealmResults) {
        return Single.create(new SingleOnSubscribe<Realm>() {
            @Override
            public void subscribe(SingleEmitter<Realm> emitter) throws Exception {

                emitter.onSuccess(Realm.getDefaultInstance());
            }
        }).flatMap(realm -> getRealmResults.onGet(realm).flatMap(realmResults -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, realmResults))).flatMap(realmModels -> {

            RealmInteractorImpl.closeRealmInstance(realm);

            return Single.just(realmModels);
        }).doOnError(throwable -> RealmInteractorImpl.closeRealmInstance(realm)));
    }

    /**
     * Same open, query, copy and close sequence for a single object. A null copy, e.g. for a
     * deleted object, becomes a NullPointerException through requireNonNull, so doOnError closes
     * the instance and the Single fails instead of emitting null.
     */
    public static <T extends RealmModel> Single<T> getCopyOfRealmNeededObject(OnAsyncGetter<Single<T>, Realm> getRealmResults) {
        return Single.create(new SingleOnSubscribe<Realm>() {
            @Override
            public void subscribe(SingleEmitter<Realm> emitter) throws Exception {

                emitter.onSuccess(Realm.getDefaultInstance());
            }
        }).flatMap(realm -> getRealmResults.onGet(realm).flatMap(realmModel -> Single.just(Objects.requireNonNull(RealmInteractorImpl.copyObjectProperties(realm, realmModel)))).flatMap(realmModel -> {

            RealmInteractorImpl.closeRealmInstance(realm);

            return Single.just(realmModel);
        }).doOnError(throwable -> RealmInteractorImpl.closeRealmInstance(realm)));
    }


}
