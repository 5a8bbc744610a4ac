/*
 * Keeps a local Realm store in step with change records held in a Firebase Realtime Database tree,
 * and records per user which change was last applied. Listeners from the full
 * addItemChangeListeners parse each added or changed record under set/all or set/single_item into
 * a RealTime object. They append the resulting work, wrapped for offline retry, to a static queue
 * shared by every instance. An instance built with startUpdates runs a ticker that every five
 * seconds drains up to 1024 queued jobs and runs them one after another on a one-thread executor,
 * starting a batch only when the previous one has ended. After each job the user's board entry
 * receives the record's last_updated_at, so later listeners start past it and isValid reports
 * older records as taken. Event bus messages clear the queue, stop tracked subscriptions and
 * detach recorded listeners.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdateComponentEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.manager.error.OfflineErrorManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.widget.CarbonChildEventListener;
import com.google.common.eventbus.Subscribe;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.network.error.exception.NoContentException;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RealTimeManager {

  /**
   * The exclusive random range of getRandomTimerCompletable with the low bound.
   */
  protected static final int MAX_RANDOM_MS_BOUND_LOW = 100;

  /**
   * Exclusive upper bound of the random part of the default start delay; with MIN_RANDOM_MS_BOUND
   * added, getRandomTimerCompletable(true) waits 300 to 599 ms.
   */
  protected static final int MAX_RANDOM_MS_BOUND_HIGH = 300;

  /**
   * Fixed part added to every random delay, so no random timer in this class waits under 300 ms.
   */
  protected static final int MIN_RANDOM_MS_BOUND = 300;

  /**
   * Shared by all callers of getRandomTimerCompletable, its only user, which picks delays that
   * spread out listener registration and the ticker start.
   */
  protected static final Random random = new Random();

  /**
   * Seconds between ticks of the queue-draining interval started in the constructor; the first
   * tick comes this long after the random start delay.
   */
  protected static final int UPDATE_CHECK_INTERVAL = 5;

  /**
   * Cap on jobs moved from UPDATE_QUEUE into one batch; with 1500 queued, one tick takes 1024 and
   * leaves 476 for a later tick.
   */
  protected static final int UPDATE_QUEUE_MAX_SIZE = 1024;

  /**
   * Seconds that retryCompletable waits before it retries.
   */
  protected static final int RETRY_DELAY = 7;

  /**
   * Pending jobs, appended at the tail by addUpdateQueue and taken from the head by the ticker, so
   * jobs run in arrival order. It is static, so every listener in the process feeds the same
   * queue, whichever instance drains it.
   */
  protected static final Vector<Completable> UPDATE_QUEUE = new Vector<>();

  /**
   * Holds each ticker subscription, each listener's enqueue subscription and the running batch, so
   * clearUpdateSync can stop all of them with one clear call.
   */
  protected static final CompositeDisposable updateCompositeDisposable = new CompositeDisposable();

  /**
   * Size of the pool behind executorService; at 1, every queued job, its retry timer and each
   * batch run on a single thread, one at a time.
   */
  protected static int THREAD_POOL_SIZE = 1;

  /**
   * Backs Schedulers.from in addUpdateQueue, retryCompletable and the batch built in the
   * constructor; nothing in this class shuts it down.
   */
  protected static ExecutorService executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

  /**
   * The batch currently running, or null or a disposed value when none is; the ticker starts a new
   * batch only in the latter cases, which keeps batches from overlapping.
   */
  protected static Disposable lastUpdateTask;
  protected static final String TAG = RealTimeManager.class.getSimpleName();
  /**
   * Maps each reference passed to addChildEventReference to the listener attached under it, so the
   * removal methods can find it later; a later put with an equal key replaces the earlier
   * listener.
   */
  private static final HashMap<DatabaseReference, CarbonChildEventListener> realTimeListenerHashMap = new HashMap<>();
  private static final EventBusManager EVENT_BUS_MANAGER = BasePresenterImpl.getEventBusManager();
  /**
   * Root reference named by the realtime_database_ref string resource, exposed through
   * getDatabaseReference.
   */
  private final DatabaseReference databaseRef;

  /**
   * Builds a manager without a ticker; it only resolves databaseRef.
   */
  public RealTimeManager() {
    this(false);
  }

  /**
   * With startUpdates true, registers this instance for RemoveChangeListenerEvent and
   * ClearSessionEvent and starts a ticker that drains UPDATE_QUEUE. Without such an instance, jobs
   * added by listeners stay queued. Each such instance starts its own ticker, and all of them
   * drain the same static queue.
   */
  public RealTimeManager(boolean startUpdates) {
    databaseRef = FirebaseDatabase.getInstance()
            .getReference(ResourceHelper.getStringById(com.zalviren.carbon.R.string.realtime_database_ref));
    if (startUpdates) {
      EVENT_BUS_MANAGER.register(this);
      // The random 300–599 ms wait comes first, then Observable.interval emits on a new thread
      // every UPDATE_CHECK_INTERVAL seconds; the subscription goes into updateCompositeDisposable,
      // so clearUpdateSync stops the ticking.
      addUpdateDisposable(
              getRandomTimerCompletable()
                      .andThen(Observable.interval(UPDATE_CHECK_INTERVAL, TimeUnit.SECONDS, Schedulers.newThread()))
                      .map(o -> {
                        // Holds this instance's monitor while moving jobs; static synchronized
                        // methods such as addUpdateQueue lock the class instead, and the Vector's
                        // own locking keeps each single add and remove atomic.
                        synchronized (RealTimeManager.this) {
                          List<Single<Boolean>> singleList = new ArrayList<>();
                          // Skips the tick when nothing is queued or a batch is still running; the
                          // list then comes back empty and onNext does nothing.
                          if (ListUtils.isListNotEmpty(UPDATE_QUEUE)
                                  && (lastUpdateTask == null || lastUpdateTask.isDisposed())) {
                            Logger.d(TAG, "RealTimeManager() threadInterval called UPDATE_QUEUE before size: " + UPDATE_QUEUE.size());
                            // The bound is read once, so jobs added during the loop wait for a
                            // later tick; with size 10, exactly 10 jobs move.
                            int bound = Math.min(UPDATE_QUEUE_MAX_SIZE, UPDATE_QUEUE.size());
                            for (int i = 0; i < bound; i++) {
                              try {
                                // Removes from the head to keep arrival order.
                                // toSingleDefault(true) turns each job into a Single so the jobs
                                // can be joined by Single.concat. A failed removal is logged and
                                // the loop goes on.
                                singleList.add(UPDATE_QUEUE.remove(0).toSingleDefault(true));
                              } catch (Exception e) {
                                Logger.e(TAG, "RealTimeManager: threadInterval", e);
                              }
                            }
                            Logger.d(TAG, "RealTimeManager() threadInterval called UPDATE_QUEUE after size: " + UPDATE_QUEUE.size());
                          } else {
                            Logger.d(TAG, "RealTimeManager() threadInterval called UPDATE_QUEUE is not valid and size: " + UPDATE_QUEUE.size());
                          }
                          return singleList;
                        }
                      })
                      .subscribeWith(new DisposableObserver<List<Single<Boolean>>>() {
                        @Override
                        public void onNext(List<Single<Boolean>> resultList) {
                          if (ListUtils.isListNotEmpty(resultList)) {
                            Logger.d(TAG, "resultList is not empty threadInterval resultList size = [" + resultList.size() + "]");
                            // Single.concat subscribes to each job only after the previous one
                            // succeeds, so jobs run strictly one after another on the executor,
                            // and lastOrError waits for the last one. An error from one job ends
                            // the batch, and the jobs after it, already taken from the queue, do
                            // not run. retryCompletable turns non-offline errors into completion,
                            // so such errors do not end the batch.
                            lastUpdateTask = Single.concat(resultList)
                                    .lastOrError()
                                    .subscribeOn(Schedulers.from(executorService))
                                    .observeOn(Schedulers.from(executorService))
                                    .subscribeWith(new DisposableSingleObserver<Boolean>() {
                                      @Override
                                      public void onSuccess(Boolean aBoolean) {
                                        Logger.d(TAG, "onSuccess() threadInterval internal  called with: aBoolean = [" + aBoolean + "]");
                                        // Disposing this observer also marks lastUpdateTask
                                        // disposed, since it is the same object, which lets the
                                        // next tick start a batch; clearLastUpdateTask then finds
                                        // it disposed and leaves the field as it is.
                                        removeUpdateDisposable(this);
                                        clearLastUpdateTask();
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                        Logger.e(TAG, "onError: threadInterval internal  ", e);
                                        removeUpdateDisposable(this);
                                        clearLastUpdateTask();
                                      }
                                    });
                            // Added after subscribeWith returns; if the batch has already ended by
                            // then, addUpdateDisposable sees it disposed and does not keep it.
                            addUpdateDisposable(lastUpdateTask);
                          }
                        }

                        @Override
                        public void onError(Throwable e) {
                          // An error here ends the interval subscription, so this instance's
                          // ticker stops.
                          Logger.e(TAG, "onError: threadInterval external ", e);
                        }

                        @Override
                        public void onComplete() {
                          Logger.d(TAG, "onComplete() threadInterval external called");
                        }
                      })
      );
    }
  }

  /**
   * Only errors that OfflineErrorManager judges to be offline errors are retried by
   * retryCompletable.
   */
  private synchronized static boolean isRetryError(Throwable throwable) {
    Logger.d(TAG, "isRetryError() threadInterval called with: throwable = [" + throwable + "]");
    return OfflineErrorManager.checkIfOfflineError(throwable);
  }

  /**
   * Reports NoContentException and NullPointerException as acceptable; getObject and getValue
   * signal a missing value with the latter.
   */
  public synchronized static boolean isAcceptableError(Throwable throwable) {
    Logger.d(TAG, "isAcceptableError() called with: throwable = [" + throwable + "]");
    return throwable instanceof NoContentException || throwable instanceof NullPointerException;
  }

  /**
   * Wraps a job so that an offline error waits RETRY_DELAY seconds on the executor and then
   * resubscribes to the same job, repeating for as long as the errors are offline ones. Any other
   * error ends the wrapped job as completed, so it does not fail the batch it sits in.
   */
  private synchronized static Completable retryCompletable(Completable completableToAdd) {
    Logger.d(TAG, "retryCompletable() called threadInterval with: completableToAdd = [" + completableToAdd + "]");
    return completableToAdd
            .onErrorResumeNext(new Function<Throwable, CompletableSource>() {
              @Override
              public CompletableSource apply(@NonNull Throwable throwable) throws Exception {
                Logger.e(TAG, "apply() retryCompletable threadInterval called", throwable);
                // The recursive retryCompletable call happens only inside apply, after an error,
                // so building the wrapper does not recurse. Example: two offline failures followed
                // by a success take the job about 14 seconds plus its own run time.
                return isRetryError(throwable) ?
                        Completable.create(new CompletableOnSubscribe() {
                          @Override
                          public void subscribe(@io.reactivex.annotations.NonNull CompletableEmitter e) throws Exception {
                            Logger.d(TAG, "subscribe: retryCompletable threadInterval retrying on error in: " + RETRY_DELAY);
                            e.onComplete();
                          }
                        }).concatWith(
                                Completable.timer(RETRY_DELAY, TimeUnit.SECONDS, Schedulers.from(executorService))
                        ).concatWith(Completable.create(new CompletableOnSubscribe() {
                          @Override
                          public void subscribe(@io.reactivex.annotations.NonNull CompletableEmitter e) throws Exception {
                            Logger.d(TAG, "subscribe: retryCompletable threadInterval retrying on error right now");
                            e.onComplete();
                          }
                        })).concatWith(retryCompletable(completableToAdd)) : Completable.complete();
              }
            });
  }

  /**
   * Disposes a still-running batch and clears the field; when the batch is already disposed, the
   * field keeps its disposed value, which the ticker also treats as idle.
   */
  private synchronized void clearLastUpdateTask() {
    Logger.d(TAG, "clearLastUpdateTask() threadInterval called");
    if (lastUpdateTask != null && !lastUpdateTask.isDisposed()) {
      lastUpdateTask.dispose();
      lastUpdateTask = null;
    }
  }

  public DatabaseReference getDatabaseReference() {
    return databaseRef;
  }

  /**
   * Writes value at the reference without waiting for the server; a null value deletes the node,
   * and a thrown exception is logged rather than passed on.
   */
  public synchronized static void setAndPushValue(DatabaseReference localDatabaseRef, Object value) {
    try {
      localDatabaseRef.setValue(value);
    } catch (Exception e) {
      BreadcrumbHelper.e(TAG, "setAndPushValue: ", e);
    }
  }

  /**
   * Reads board/<userId> under databaseRef once and emits it as a Long. A missing value, a
   * cancelled read, a conversion failure or no answer within 7 seconds all yield 0, so the
   * returned Single does not fail and callers see 0 as nothing taken yet.
   */
  public synchronized static Single<Long> getUserBoard(DatabaseReference databaseRef, long userId) {
    String userIdString = String.valueOf(userId);
    DatabaseReference databaseReferenceBoard = databaseRef.child("board").child(userIdString);
    // The listener fires once with the node's current value; a cancelled read becomes a
    // RuntimeException that carries only the message.
    return Single.<DataSnapshot>create(emitter -> {
      databaseReferenceBoard.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
          emitter.onSuccess(dataSnapshot);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
          Exception e = databaseError.toException();
          Logger.e(TAG, "onCancelled: ", e);
          emitter.onError(new RuntimeException(e.getMessage()));
        }
      });
    })
            .timeout(7, TimeUnit.SECONDS)
            .flatMap(new Function<DataSnapshot, SingleSource<Long>>() {
              @Override
              public SingleSource<Long> apply(@NonNull DataSnapshot dataSnapshot) throws Exception {
                // getValueSync returns null when the node is absent; a value that cannot become a
                // Long raises an error, which the handler below turns into 0.
                Long lastAt = getValueSync(dataSnapshot, Long.class);
                return Single.just(lastAt != null ? lastAt : 0L);
              }
            })
            .onErrorResumeNext(new Function<Throwable, SingleSource<? extends Long>>() {
              @Override
              public SingleSource<? extends Long> apply(@NonNull Throwable throwable) throws Exception {
                Logger.e(TAG, "getUserBoard apply: ", throwable);
                return Single.just(0L);
              }
            });
  }

  /**
   * Climbs three levels from a snapshot at <root>/set/<branch>/<key> back to <root>, so the board
   * read is <root>/board/<userId>, the same node sendSuccessfulResult writes.
   */
  private synchronized static Single<Long> getUserLastBoard(DataSnapshot dataSnapshot, long userId) {
    return getUserBoard(dataSnapshot.getRef().getParent().getParent().getParent(), userId);
  }

  /**
   * Same path and result as getUserLastBoard; isBadgeValid reads through it.
   */
  private synchronized static Single<Long> getUserLastBadgeBoard(DataSnapshot dataSnapshot, long userId) {
    return getUserBoard(dataSnapshot.getRef().getParent().getParent().getParent(), userId);
  }

  /**
   * Delegates with throwExceptionIfTaken true, so a taken update arrives as an OnPurposeException.
   */
  public synchronized static Single<Boolean> isValid(DataSnapshot dataSnapshot, RealTime realTime, long userId) {
    return isValid(dataSnapshot, realTime, userId, true);
  }

  /**
   * Decides whether realTime is newer than the user's board entry. Example: board 1700 with
   * last_updated_at 1700 is taken, giving an OnPurposeException or false; last_updated_at 1701
   * gives true. A null realTime fails at once without reading the board.
   */
  public synchronized static Single<Boolean> isValid(DataSnapshot dataSnapshot, RealTime realTime, long userId, boolean throwExceptionIfTaken) {
    if (realTime == null) {
      return Single.error(new RuntimeException("realTime object is null"));
    }
    return getUserLastBoard(dataSnapshot, userId)
            .flatMap(new Function<Long, SingleSource<Boolean>>() {
              @Override
              public SingleSource<Boolean> apply(@NonNull Long lastUserUpdateTimestampMillis) throws Exception {
                long timestampToCheckAgainst = realTime.getLastUpdatedAt();
                // getUserBoard emits 0 for a missing value, so with no board entry any record
                // whose last_updated_at is above 0 is valid.
                if (lastUserUpdateTimestampMillis != null && lastUserUpdateTimestampMillis >= timestampToCheckAgainst) {
                  if (throwExceptionIfTaken) {
                    return Single.error(new OnPurposeException("Update was already taken, not valid"));
                  } else {
                    return Single.just(false);
                  }
                }
                return Single.just(true);
              }
            });
  }

  public synchronized static Single<Boolean> isBadgeValid(DataSnapshot dataSnapshot, RealTime realTime, long userId) {
    return isBadgeValid(dataSnapshot, realTime, userId, true);
  }

  /**
   * Follows the same rule as the four-argument isValid and reads the same board node through
   * getUserLastBadgeBoard, so both give the same answer for the same input.
   */
  public synchronized static Single<Boolean> isBadgeValid(DataSnapshot dataSnapshot, RealTime realTime, long userId, boolean throwExceptionIfTaken) {
    if (realTime == null) {
      return Single.error(new RuntimeException("realTime object is null"));
    }
    return getUserLastBadgeBoard(dataSnapshot, userId)
            .flatMap(new Function<Long, SingleSource<Boolean>>() {
              @Override
              public SingleSource<Boolean> apply(@NonNull Long lastUserUpdateTimestampMillis) throws Exception {
                long timestampToCheckAgainst = realTime.getLastUpdatedAt();
                if (lastUserUpdateTimestampMillis != null && lastUserUpdateTimestampMillis >= timestampToCheckAgainst) {
                  if (throwExceptionIfTaken) {
                    return Single.error(new OnPurposeException("Update was already taken, not valid"));
                  } else {
                    return Single.just(false);
                  }
                }
                return Single.just(true);
              }
            });
  }

  /**
   * Deletes the child named by userId directly under the given reference, by writing null through
   * setAndPushValue.
   */
  public synchronized static void clearValueForUser(DatabaseReference databaseRef, long userId) {
    setAndPushValue(databaseRef.child(String.valueOf(userId)).getRef(), null);
  }

  /**
   * Same as the three-argument form without a single_item listener.
   */
  public synchronized static void addItemChangeListeners(DatabaseReference databaseReference, BaseRecyclerAdapter.ItemClickListener<DataSnapshot> dataSnapshotAllClickListener) {
    addItemChangeListeners(databaseReference, dataSnapshotAllClickListener, null);
  }

  /**
   * Forwards every added or changed child under set/all and set/single_item to the matching
   * callback, with no timestamp filter, no queue and no board write; a null callback means that
   * branch gets no listener. These listeners are not recorded in realTimeListenerHashMap, so
   * removeChildEventReferences does not detach them.
   */
  public synchronized static void addItemChangeListeners(DatabaseReference databaseReference, BaseRecyclerAdapter.ItemClickListener<DataSnapshot> dataSnapshotAllClickListener, BaseRecyclerAdapter.ItemClickListener<DataSnapshot> dataSnapshotSingleClickListener) {
    Logger.d(TAG, "addItemChangeListeners() called with: databaseReference = [" + databaseReference + "], dataSnapshotAllClickListener = [" + dataSnapshotAllClickListener + "], dataSnapshotSingleClickListener = [" + dataSnapshotSingleClickListener + "]");
    DatabaseReference setDatabaseRef = databaseReference.child("set");
    if (dataSnapshotAllClickListener != null) {
      setDatabaseRef
              .child("all")
              .addChildEventListener(new CarbonChildEventListener(TAG) {

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
                  super.onChildChanged(dataSnapshot, s);
                  dataSnapshotAllClickListener.onItemClicked(dataSnapshot);
                }

                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                  super.onChildAdded(dataSnapshot, s);
                  dataSnapshotAllClickListener.onItemClicked(dataSnapshot);
                }
              });
    }
    if (dataSnapshotSingleClickListener != null) {
      setDatabaseRef
              .child("single_item")
              .addChildEventListener(new CarbonChildEventListener(TAG) {

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
                  super.onChildChanged(dataSnapshot, s);
                  dataSnapshotSingleClickListener.onItemClicked(dataSnapshot);
                }

                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                  super.onChildAdded(dataSnapshot, s);
                  dataSnapshotSingleClickListener.onItemClicked(dataSnapshot);
                }
              });
    }
  }

  /**
   * The overloads from here to the full void form fill in defaults: RealTime.class when no record
   * class is given, and showInNotification true when it is not given.
   */
  public synchronized static <T extends RealmModel> Completable addItemChangeListenersCompletable(DatabaseReference databaseReference,
                                                                                                  Class<T> inputClass,
                                                                                                  OnAsyncGetter<Completable, RealTime> onRealTimeItemListenerAllCompletable,
                                                                                                  OnAsyncGetter<Completable, RealTime> onRealTimeItemListenerSingleItemCompletable,
                                                                                                  User user,
                                                                                                  boolean ignoreOfflineUpdates) {
    return addItemChangeListenersCompletable(databaseReference, inputClass, RealTime.class, onRealTimeItemListenerAllCompletable,
            onRealTimeItemListenerSingleItemCompletable, user, true, ignoreOfflineUpdates);
  }

  public synchronized static <T extends RealmModel, RealTimeT extends RealTime> Completable addItemChangeListenersCompletable(DatabaseReference databaseReference,
                                                                                                                             Class<T> inputClass,
                                                                                                                             Class<RealTimeT> inputRealTimeClass,
                                                                                                                             OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerAllCompletable,
                                                                                                                             OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerSingleItemCompletable,
                                                                                                                             User user,
                                                                                                                             boolean ignoreOfflineUpdates) {
    return addItemChangeListenersCompletable(databaseReference, inputClass, inputRealTimeClass, onRealTimeItemListenerAllCompletable,
            onRealTimeItemListenerSingleItemCompletable, user, true, ignoreOfflineUpdates);
  }

  public synchronized static <T extends RealmModel> Completable addItemChangeListenersCompletable(DatabaseReference databaseReference,
                                                                                                  Class<T> inputClass,
                                                                                                  OnAsyncGetter<Completable, RealTime> onRealTimeItemListenerAllCompletable,
                                                                                                  OnAsyncGetter<Completable, RealTime> onRealTimeItemListenerSingleItemCompletable,
                                                                                                  User user,
                                                                                                  boolean showInNotification,
                                                                                                  boolean ignoreOfflineUpdates) {
    return addItemChangeListenersCompletable(databaseReference, inputClass, RealTime.class, onRealTimeItemListenerAllCompletable,
            onRealTimeItemListenerSingleItemCompletable, user, showInNotification, ignoreOfflineUpdates);
  }

  public synchronized static <T extends RealmModel, RealTimeT extends RealTime> Completable addItemChangeListenersCompletable(DatabaseReference databaseReference,
                                                                                                                             Class<T> inputClass,
                                                                                                                             Class<RealTimeT> inputRealTimeClass,
                                                                                                                             OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerAllCompletable,
                                                                                                                             OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerSingleItemCompletable,
                                                                                                                             User user,
                                                                                                                             boolean showInNotification,
                                                                                                                             boolean ignoreOfflineUpdates) {
    // Announcement, Connection, Post and Attendee listeners register at once; others wait 300–599
    // ms first, spreading the board reads. The Completable ends once addItemChangeListeners
    // returns, which only starts the board read, so the listeners may not be attached yet.
    return (isPrioritized(inputClass) ? Completable.complete() : getRandomTimerCompletable())
            .concatWith(
                    Completable.create(new CompletableOnSubscribe() {
                      @Override
                      public void subscribe(@io.reactivex.annotations.NonNull CompletableEmitter e) throws Exception {
                        addItemChangeListeners(databaseReference, inputClass, inputRealTimeClass, onRealTimeItemListenerAllCompletable, onRealTimeItemListenerSingleItemCompletable, user, showInNotification, ignoreOfflineUpdates);
                        e.onComplete();
                      }
                    })
            );
  }

  public synchronized static <T extends RealmModel> void addItemChangeListeners(DatabaseReference databaseReference,
                                                                                Class<T> inputClass,
                                                                                OnAsyncGetter<Completable, RealTime> onRealTimeItemListenerAllCompletable,
                                                                                OnAsyncGetter<Completable, RealTime> onRealTimeItemListenerSingleItemCompletable,
                                                                                User user,
                                                                                boolean ignoreOfflineUpdates) {
    addItemChangeListeners(databaseReference, inputClass, RealTime.class, onRealTimeItemListenerAllCompletable, onRealTimeItemListenerSingleItemCompletable, user, true, ignoreOfflineUpdates);
  }

  public synchronized static <T extends RealmModel, RealTimeT extends RealTime> void addItemChangeListeners(DatabaseReference databaseReference,
                                                                                                             Class<T> inputClass,
                                                                                                             Class<RealTimeT> inputRealTimeClass,
                                                                                                             OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerAllCompletable,
                                                                                                             OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerSingleItemCompletable,
                                                                                                             User user,
                                                                                                             boolean ignoreOfflineUpdates) {
    addItemChangeListeners(databaseReference, inputClass, inputRealTimeClass, onRealTimeItemListenerAllCompletable, onRealTimeItemListenerSingleItemCompletable, user, true, ignoreOfflineUpdates);
  }

  public synchronized static <T extends RealmModel> void addItemChangeListeners(DatabaseReference databaseReference,
                                                                                Class<T> inputClass,
                                                                                OnAsyncGetter<Completable, RealTime> onRealTimeItemListenerAllCompletable,
                                                                                OnAsyncGetter<Completable, RealTime> onRealTimeItemListenerSingleItemCompletable,
                                                                                User user,
                                                                                boolean showInNotification,
                                                                                boolean ignoreOfflineUpdates) {
    addItemChangeListeners(databaseReference, inputClass, RealTime.class, onRealTimeItemListenerAllCompletable,
            onRealTimeItemListenerSingleItemCompletable, user, showInNotification, ignoreOfflineUpdates);
  }

  /**
   * Needs a non-null user, whose id is read right away. The board value decides where listening
   * starts: with board 1700, each listener orders by last_updated_at and starts at 1701, so
   * records already taken are not delivered again. Newer records arrive as added, and later edits
   * arrive as changed.
   */
  public synchronized static <T extends RealmModel, RealTimeT extends RealTime> void addItemChangeListeners(DatabaseReference databaseReference,
                                                                                                             Class<T> inputClass,
                                                                                                             Class<RealTimeT> inputRealTimeClass,
                                                                                                             OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerAllCompletable,
                                                                                                             OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerSingleItemCompletable,
                                                                                                             User user,
                                                                                                             boolean showInNotification,
                                                                                                             boolean ignoreOfflineUpdates) {
    long userId = user.getId();
    DatabaseReference setDatabaseRef = databaseReference.child("set");
    // The listeners are attached inside this callback, after the board read has produced its
    // value.
    getUserBoard(databaseReference, userId)
            .flatMapCompletable(new Function<Long, CompletableSource>() {
              @Override
              public CompletableSource apply(@NonNull Long lastMillis) throws Exception {
                Logger.d(TAG, "addItemChangeListeners: getUserBoard: lastMillis: " + lastMillis);
                if (onRealTimeItemListenerAllCompletable != null) {
                  DatabaseReference allLastChildQuery = setDatabaseRef
                          .child("all");
                  CarbonChildEventListener internalChildListener = new CarbonChildEventListener(TAG) {
                    // Starts as ignoreOfflineUpdates and is cleared by the first record this
                    // listener handles, so with the flag on, only that first record skips the
                    // notification while still updating data and the board.
                    private boolean internalIgnoreOfflineUpdates = ignoreOfflineUpdates;

                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                      super.onChildAdded(dataSnapshot, s);
                      // Added children take the same path as changed ones, so each initial record
                      // past the board mark is applied too.
                      onChildChanged(dataSnapshot, s);
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
                      super.onChildChanged(dataSnapshot, s);
                      // This subscription only parses the snapshot and enqueues the job, so its
                      // completion means queued, not applied. A snapshot that parses to null fails
                      // getObject and is logged in onError without queuing anything.
                      addUpdateDisposable(
                              getObject(dataSnapshot, inputRealTimeClass)
                                      .flatMapCompletable(realTime -> {
                                        // Inside this lambda, this is the enclosing listener, so
                                        // reading and clearing the flag hold the listener's
                                        // monitor.
                                        synchronized (this) {
                                          boolean offlineUpdate = internalIgnoreOfflineUpdates;
                                          if (internalIgnoreOfflineUpdates) {
                                            internalIgnoreOfflineUpdates = false;
                                          }
                                          // updateAll calls the getter now, while building the
                                          // job, but the Completable it returns runs only when the
                                          // ticker reaches the job. sendSuccessfulResult is joined
                                          // after it, so the board moves forward only once the
                                          // update has completed.
                                          return addUpdateQueue(
                                                  updateAll(realTime, onRealTimeItemListenerAllCompletable)
                                                          .concatWith(sendSuccessfulResult(showInNotification && !offlineUpdate, realTime, dataSnapshot, user))
                                          );
                                        }
                                      })
                                      .subscribeOn(Schedulers.single())
                                      .observeOn(Schedulers.single())
                                      .subscribeWith(new DisposableCompletableObserver() {

                                        @Override
                                        public void onComplete() {
                                          Logger.d(TAG, "addItemChangeListeners all onComplete() called");
                                          removeUpdateDisposable(this);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                          Logger.e(TAG, "addItemChangeListeners all onError:", e);
                                          removeUpdateDisposable(this);
                                        }
                                      })
                      );
                    }
                  };
                  // Only records whose last_updated_at is above the board mark are delivered to
                  // this listener.
                  allLastChildQuery
                          .orderByChild("last_updated_at")
                          .startAt(lastMillis + 1)
                          .addChildEventListener(internalChildListener);
                  // Records the listener so removeChildEventReferences and
                  // removeChildEventReference can find it later.
                  addChildEventReference(allLastChildQuery, internalChildListener);
                }
                if (onRealTimeItemListenerSingleItemCompletable != null) {
                  DatabaseReference singleItemLastChildQuery = setDatabaseRef
                          .child("single_item");
                  CarbonChildEventListener internalChildListener = new CarbonChildEventListener(TAG) {
                    private boolean internalIgnoreOfflineUpdates = ignoreOfflineUpdates;

                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                      super.onChildAdded(dataSnapshot, s);
                      onChildChanged(dataSnapshot, s);
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
                      super.onChildChanged(dataSnapshot, s);
                      addUpdateDisposable(
                              getObject(dataSnapshot, inputRealTimeClass)
                                      .flatMapCompletable(new Function<RealTimeT, CompletableSource>() {
                                        @Override
                                        public CompletableSource apply(@NonNull RealTimeT realTime) throws Exception {
                                          // Same flag handling as the set/all listener, without an
                                          // explicit lock; both listeners subscribe on
                                          // Schedulers.single, which runs its work on one thread.
                                          boolean offlineUpdate = internalIgnoreOfflineUpdates;
                                          if (internalIgnoreOfflineUpdates) {
                                            internalIgnoreOfflineUpdates = false;
                                          }
                                          // updateSingle picks deletion or refresh by the record's
                                          // type; as with set/all, the board write waits for that
                                          // work to complete.
                                          return addUpdateQueue(
                                                  updateSingle(realTime, inputClass, onRealTimeItemListenerSingleItemCompletable)
                                                          .concatWith(sendSuccessfulResult(showInNotification && !offlineUpdate, realTime, dataSnapshot, user))
                                          );
                                        }
                                      })
                                      .subscribeOn(Schedulers.single())
                                      .observeOn(Schedulers.single())
                                      .subscribeWith(new DisposableCompletableObserver() {
                                        @Override
                                        public void onComplete() {
                                          Logger.d(TAG, "addItemChangeListeners single onComplete() called");
                                          removeUpdateDisposable(this);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                          Logger.e(TAG, "addItemChangeListeners single onError:", e);
                                          removeUpdateDisposable(this);
                                        }
                                      })
                      );
                    }
                  };
                  singleItemLastChildQuery
                          .orderByChild("last_updated_at")
                          .startAt(lastMillis + 1)
                          .addChildEventListener(internalChildListener);
                  addChildEventReference(singleItemLastChildQuery, internalChildListener);
                }
                // Completes once the listeners are attached; later events run on their own
                // subscriptions.
                return Completable.complete();
              }
            })
            .subscribe(new DisposableCompletableObserver() {
              @Override
              public void onComplete() {
                Logger.d(TAG, "addItemChangeListeners with: databaseReference = [" + databaseReference + "] onComplete() called");
              }

              @Override
              public void onError(Throwable e) {
                BreadcrumbHelper.e(TAG, "addItemChangeListeners onError: databaseReference = [" + databaseReference + "]", e);
              }
            });
  }

  /**
   * Entity classes whose listeners skip the random delay in addItemChangeListenersCompletable; the
   * comparison is by exact class, so subclasses are not prioritized.
   */
  private static <T> boolean isPrioritized(Class<T> inputClass) {
    return inputClass == Announcement.class
            || inputClass == Connection.class
            || inputClass == Post.class
            || inputClass == Attendee.class;
  }

  /**
   * Puts the job, pinned to the one-thread executor and wrapped for offline retry, at the tail of
   * UPDATE_QUEUE and returns at once; nothing runs until a ticker drains it.
   */
  private synchronized static Completable addUpdateQueue(Completable completable) {
    UPDATE_QUEUE.add(retryCompletable(completable
            .subscribeOn(Schedulers.from(executorService))
            .observeOn(Schedulers.from(executorService))));
    return Completable.complete();
  }

  /**
   * Deferred step that runs after a job's update. On subscription it marks the record as taken for
   * currentUser and may tell the UI about the component involved. It does nothing for a null
   * realTime and needs a non-null currentUser otherwise.
   */
  private synchronized static Completable sendSuccessfulResult(boolean showInNotification, RealTime realTime, DataSnapshot dataSnapshot, User currentUser) {
    return Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(@io.reactivex.annotations.NonNull CompletableEmitter e) throws Exception {
        try {
          if (realTime != null) {
            String userId = String.valueOf(currentUser.getId());
            long lastUpdatedAt = realTime.getLastUpdatedAt();
            // Same three-level climb as getUserLastBoard, so the write below lands on the node
            // getUserBoard reads.
            DatabaseReference parentRef = dataSnapshot.getRef().getParent().getParent().getParent();
            //set last taken update
            setAndPushValue(parentRef.child("board").child(userId), lastUpdatedAt);
            //send result to notification
            if (showInNotification) {
              // The key of that root node chooses the component: under a root named component, the
              // record is itself a component.
              String path = parentRef.getKey();
              if (path != null) {
                boolean isComponent = path.equals("component");
                // Example: a record under a post root with componentId 12 and notifyUser true
                // posts an event for component 12 if Realm holds it; with notifyUser false, or
                // componentId 0, nothing is posted. Under a component root, the record's own id is
                // used and notifyUser is not required.
                long componentId = isComponent ? realTime.getId() : realTime.getComponentId();
                if (componentId > 0 && ((isComponent || realTime.isNotifyUser()))) {
                  try (Realm realm = Realm.getDefaultInstance()) {
                    Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
                    if (component != null) {
                      // The second flag is true only for a component record of type 2, the type
                      // updateSingle handles as a removal.
                      BasePresenterImpl.getEventBusManager().post(new UpdateComponentEvent(component, isComponent && realTime.getType() == 2, realTime.isNotifyUser()));
                    }
                  }
                }
              }
            }
          }
          e.onComplete();
        } catch (Throwable t) {
          throw t;
        }
      }
    });
  }

  /**
   * Returns an already completed Completable without reading realTime; it only keeps a step at the
   * start of each update chain.
   */
  private static Completable logRealtimeObject(RealTime realTime) {
    return Completable.complete();
  }

  /**
   * For a non-null record, calls the getter at once and returns its Completable behind the no-op
   * log step; a null record gives an empty job. The getter must return a non-null Completable,
   * since concatWith rejects null.
   */
  private synchronized static <RealTimeT extends RealTime> Completable updateAll(RealTimeT realTime, OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerAllCompletable) {
    if (realTime != null)
      return logRealtimeObject(realTime)
              .concatWith(onRealTimeItemListenerAllCompletable.onGet(realTime));
    return Completable.complete();
  }

  /**
   * Type 2 records are removals: components go to
   * EventInteractorImpl.removeComponentWithItsMembersGlobal, and other classes are deleted from
   * Realm by id with a removal event. Other types run the getter's Completable, then reread the
   * entity from Realm and post an update event for it. A null record gives an empty job.
   */
  private synchronized static <T extends RealmModel, RealTimeT extends RealTime> Completable updateSingle(RealTimeT realTime, Class<T> inputClass, OnAsyncGetter<Completable, RealTimeT> onRealTimeItemListenerSingleItemCompletable) {
    if (realTime != null) {
      return realTime.getType() == 2 ?
              Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                  // Emits whether the target class is exactly Component, which chooses between the
                  // two removal paths below.
                  e.onSuccess(inputClass == Component.class);
                }
              }).flatMapCompletable(new Function<Boolean, CompletableSource>() {
                @Override
                public CompletableSource apply(@NonNull Boolean isComponent) throws Exception {
                  EventBusManager eventBusManager = BasePresenterImpl.getEventBusManager();
                  try (Realm realm = Realm.getDefaultInstance()) {
                    // Read before deletion so the removal event can carry the stored entity; when
                    // it is absent, the events below send a new entity holding only the id. The
                    // try block closes its Realm when apply returns, before the returned
                    // Completable runs.
                    T existingRealmT = RealmInteractorImpl.getAndCopyFromRealmById(realm, inputClass, realTime.getId());
                    return isComponent ? EventInteractorImpl.removeComponentWithItsMembersGlobal(realTime.getId())
                            : Completable.create(emitter -> {
                      // The deletion happens at subscription, when the ticker reaches the job, not
                      // when apply runs.
                      RealmInteractorImpl.deleteFromRealmById(inputClass, realTime.getId());
                      if (inputClass == Post.class) {
                        eventBusManager.post(new UpdatePostItemEvent(existingRealmT != null ? (Post) existingRealmT : new Post(realTime.getId()), true));
                      } else if (inputClass == Item.class) {
                        eventBusManager.post(new UpdateListItemEvent(existingRealmT != null ? (Item) existingRealmT : new Item(realTime.getId()), true));
                      } else if (inputClass == Session.class) {
                        eventBusManager.post(new UpdateSessionEvent(existingRealmT != null ? (Session) existingRealmT : new Session(realTime.getId()), true));
                      } else if (inputClass == Announcement.class) {
                        eventBusManager.post(new UpdateAnnouncementEvent(existingRealmT != null ? (Announcement) existingRealmT : new Announcement(realTime.getId()), true));
                      } else if (inputClass == Attendee.class) {
                        eventBusManager.post(new UpdateAttendeeEvent(existingRealmT != null ? (Attendee) existingRealmT : new Attendee(realTime.getId()), true));
                      } else if (inputClass == Meeting.class) {
                        eventBusManager.post(new UpdateMeetingEvent(existingRealmT != null ? (Meeting) existingRealmT : new Meeting(realTime.getId()), true));
                      } else if (inputClass == Connection.class && existingRealmT != null) {
                        Connection connection = (Connection) existingRealmT;
                        connection.setPending(false);
                        connection.setFriend(false);
                        eventBusManager.post(new UpdateConnectionEvent(connection, true));
                      }
                      emitter.onComplete();
                    });
                  }
                }
              }) :
              logRealtimeObject(realTime)
                      .concatWith(onRealTimeItemListenerSingleItemCompletable.onGet(realTime))
                      .andThen(Completable.create(new CompletableOnSubscribe() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull CompletableEmitter e) throws Exception {
                          // Runs after the getter's Completable, so the reread sees what it wrote.
                          // Connection, Component and other classes get no event here, and neither
                          // does an entity absent from Realm.
                          try (Realm realm = Realm.getDefaultInstance()) {
                            if (inputClass == Post.class) {
                              Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, realTime.getId());
                              if (post != null) {
                                BasePresenterImpl.getEventBusManager().post(new UpdatePostItemEvent(post));
                              }
                            } else if (inputClass == Item.class) {
                              Item item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, realTime.getId());
                              if (item != null) {
                                BasePresenterImpl.getEventBusManager().post(new UpdateListItemEvent(item));
                              }
                            } else if (inputClass == Session.class) {
                              Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, realTime.getId());
                              if (session != null) {
                                // Only Session events carry notifyUser in this branch.
                                BasePresenterImpl.getEventBusManager().post(new UpdateSessionEvent(session, false, realTime.isNotifyUser()));
                              }
                            } else if (inputClass == Announcement.class) {
                              Announcement announcement = RealmInteractorImpl.getAndCopyFromRealmById(realm, Announcement.class, realTime.getId());
                              if (announcement != null) {
                                BasePresenterImpl.getEventBusManager().post(new UpdateAnnouncementEvent(announcement));
                              }
                            } else if (inputClass == Attendee.class) {
                              Attendee attendee = RealmInteractorImpl.getAndCopyFromRealmById(realm, Attendee.class, realTime.getId());
                              if (attendee != null) {
                                BasePresenterImpl.getEventBusManager().post(new UpdateAttendeeEvent(attendee));
                              }
                            } else if (inputClass == Meeting.class) {
                              Meeting meeting = RealmInteractorImpl.getAndCopyFromRealmById(realm, Meeting.class, realTime.getId());
                              if (meeting != null) {
                                BasePresenterImpl.getEventBusManager().post(new UpdateMeetingEvent(meeting));
                              }
                            }
                          }
                          e.onComplete();
                        }
                      }));
    }
    return Completable.complete();
  }

  /**
   * Defers parsing until subscription and emits the parsed object; a null from getObjectSync
   * becomes a NullPointerException error, because a Single cannot emit null.
   */
  public static <T> Single<T> getObject(DataSnapshot dataSnapshot, Class<T> inputClass) {
    return Single.create(new SingleOnSubscribe<T>() {
      @Override
      public void subscribe(SingleEmitter<T> e) throws Exception {
        T object = getObjectSync(dataSnapshot, inputClass);
        if (object != null) {
          e.onSuccess(object);
        } else {
          e.onError(new NullPointerException("object is null"));
        }
      }
    });
  }

  /**
   * Converts the snapshot's raw value to a string and parses that string with the app's Gson into
   * inputClass. An absent value or an empty string gives null, and so does any exception, which is
   * logged instead of thrown.
   */
  @Nullable
  public static <T> T getObjectSync(DataSnapshot dataSnapshot, Class<T> inputClass) {
    try {
      Gson gson = CarbonApp.getInstance().getAppComponent().gson();
      Object objectAsRealtimeJson = dataSnapshot.getValue();
      if (objectAsRealtimeJson != null) {
        String realtimeJsonString = objectAsRealtimeJson.toString();
        if (TextUtilsFrame.isNotEmpty(realtimeJsonString)) {
          return gson.fromJson(realtimeJsonString, inputClass);
        }
      }
    } catch (Exception e) {
      BreadcrumbHelper.e(TAG, "getObjectSync: ", e);
    }
    return null;
  }

  /**
   * Like getObject, but uses Firebase's own typed conversion; a missing node fails with
   * NullPointerException, and a conversion error thrown by getValueSync becomes the error of the
   * Single.
   */
  public static <T> Single<T> getValue(DataSnapshot dataSnapshot, Class<T> inputClass) {
    return Single.create(new SingleOnSubscribe<T>() {
      @Override
      public void subscribe(SingleEmitter<T> e) throws Exception {
        T object = getValueSync(dataSnapshot, inputClass);
        if (object != null) {
          e.onSuccess(object);
        } else {
          e.onError(new NullPointerException("value is null"));
        }
      }
    });
  }

  @Nullable
  public static <T> T getValueSync(DataSnapshot dataSnapshot, Class<T> inputClass) {
    // Returns null for an absent node and throws when the stored value cannot be converted to
    // inputClass.
    return dataSnapshot.getValue(inputClass);
  }

  /**
   * Uses the wider 300–599 ms range.
   */
  public synchronized static Completable getRandomTimerCompletable() {
    return getRandomTimerCompletable(true);
  }

  /**
   * Completes after a random delay on Schedulers.io: nextInt(300) plus 300 gives 300–599 ms with
   * highBound, and nextInt(100) plus 300 gives 300–399 ms without it.
   */
  public synchronized static Completable getRandomTimerCompletable(boolean highBound) {
    return Completable.timer(random.nextInt(highBound ? MAX_RANDOM_MS_BOUND_HIGH : MAX_RANDOM_MS_BOUND_LOW) + MIN_RANDOM_MS_BOUND, TimeUnit.MILLISECONDS, Schedulers.io());
  }

  /**
   * Skips subscriptions that have already ended, so finished work is not held by the composite.
   */
  private synchronized static void addUpdateDisposable(Disposable disposable) {
    if (!disposable.isDisposed()) {
      updateCompositeDisposable.add(disposable);
    }
  }

  /**
   * Disposes before deleting, because CompositeDisposable.delete removes the entry without
   * disposing it.
   */
  private synchronized static void removeUpdateDisposable(Disposable disposable) {
    disposable.dispose();
    updateCompositeDisposable.delete(disposable);
  }

  /**
   * Clearing the composite disposes every tracked subscription, including each instance's ticker
   * and the running batch, while leaving the composite usable for new additions; jobs still queued
   * are then dropped. After this, no ticker runs until another instance is built with
   * startUpdates.
   */
  private synchronized void clearUpdateSync() {
    updateCompositeDisposable.clear();
    if (ListUtils.isListNotEmpty(UPDATE_QUEUE)) {
      try {
        UPDATE_QUEUE.clear();
      } catch (Exception e) {
        Logger.e(TAG, "subscribe: clearUpdate clear updateQueue", e);
      }
    }
  }

  /**
   * Records the pair only; attaching the listener is the caller's job, as addItemChangeListeners
   * does just before calling this.
   */
  public synchronized static void addChildEventReference(DatabaseReference databaseReference, CarbonChildEventListener childEventListener) {
    realTimeListenerHashMap.put(databaseReference, childEventListener);
  }

  /**
   * Detaches each recorded listener; the loop does not change the map, so iterating its key set
   * here is allowed, and the entries stay in the map.
   */
  public synchronized static void removeChildEventReferences() {
    for (DatabaseReference databaseReference : realTimeListenerHashMap.keySet()) {
      removeChildEventReference(databaseReference);
    }
  }

  /**
   * Selects recorded references by a substring test on their string form, which for a
   * DatabaseReference is its full URL, matching paths that contain event/<userId> or
   * event_dependent/<userId>.
   */
  public synchronized static void removeChildEventReference(long userId) {
    String eventString = "event/" + userId;
    String dependantString = "event_dependent/" + userId;
    for (DatabaseReference databaseReference : realTimeListenerHashMap.keySet()) {
      String stringCompare = databaseReference.toString();
      if (stringCompare.contains(eventString) || stringCompare.contains(dependantString)) {
        removeChildEventReference(databaseReference);
      }
    }
  }

  /**
   * Does nothing for a reference that was never recorded.
   */
  public synchronized static void removeChildEventReference(DatabaseReference databaseReference) {
    CarbonChildEventListener carbonChildEventListener = realTimeListenerHashMap.get(databaseReference);
    if (carbonChildEventListener != null) {
      databaseReference.removeEventListener(carbonChildEventListener);
    }
  }

  /**
   * Stops queued and running work, then detaches the recorded listeners; the event bus
   * registration stays, so later events still reach this instance.
   */
  @Subscribe
  protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
    Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
    clearUpdateSync();
    removeChildEventReferences();
  }

  /**
   * Only ends event delivery to this instance; the ticker, the queue and the listeners are left
   * running.
   */
  @Subscribe
  protected void handleClearSessionEvent(ClearSessionEvent clearSessionEvent) {
    Logger.d(TAG, "handleClearSessionEvent() called with: clearSessionEvent = [" + clearSessionEvent + "]");
    EVENT_BUS_MANAGER.unregister(this);
  }
}
