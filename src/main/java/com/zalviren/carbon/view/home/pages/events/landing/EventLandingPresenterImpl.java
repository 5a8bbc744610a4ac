/*
 * Presenter for the event landing screen, backed by a Realm instance that is opened in attachView
 * and closed in detachView, so attachView must run before any other call. It loads the event whose
 * row is marked as inside, shows it, and keeps a Realm change listener on it that re-renders the
 * screen after a one second debounce. Refresh, badge and hard-refresh chains go through
 * EventInteractor. Each of these chains first removes the listener so its own writes do not
 * trigger renders, and re-attaches it afterwards. The shared event field and the
 * isManualEventRefreshOnGoing flag tie these chains together.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.event.BadgeUpdateProgressEvent;
import com.zalviren.carbon.model.event.EventLoadingEvent;
import com.zalviren.carbon.model.event.OpenComponentDetailEvent;
import com.zalviren.carbon.model.event.OpenEventsHomeInHomeActivityEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableSingleObserver;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import javax.annotation.Nullable;

import static com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl.addChangeListener;
import static com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl.copyObjectProperties;
import static com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl.copyToRealmOrUpdateSync;
import static com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl.removeAllChangeListeners;
import static com.drarerex.frame.provider.utils.ListUtils.isListNotEmpty;
import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

public class EventLandingPresenterImpl extends BaseToolbarFragmentPresenterImpl<EventLandingView> implements EventLandingPresenter {

  protected static final int DELAY = 1;
  private EventInteractor eventInteractor;
  /**
   * Opened in attachView and closed in detachView; every query and copy in this presenter goes
   * through it.
   */
  private Realm realm;
  /**
   * Holds only the pending debounced render, so it can be cleared without touching the other
   * subscriptions; once detachView sets it to null, no further renders are queued.
   */
  private CompositeDisposable updateDisposable;
  /**
   * Realm object the change listener is attached to; it is replaced by each listener callback and
   * by addEventChangeListener.
   */
  private Event event;

  /**
   * Set while a refresh started by refreshEventCompletely is running, so badge and hard-refresh
   * completions do not switch the view back to the content state in the middle of that refresh.
   */
  private boolean isManualEventRefreshOnGoing;

  private RealmObjectChangeListener<Event> eventRealmObjectChangeListener = new RealmObjectChangeListener<Event>() {
    @Override
    public void onChange(@NonNull Event event, @Nullable ObjectChangeSet objectChangeSet) {
      // Keeps the field pointing at the object that actually fired, so later removals target the
      // right listener.
      EventLandingPresenterImpl.this.event = event;
      executeEventUpdate(copyObjectProperties(realm, event));
    }
  };

  public EventLandingPresenterImpl(EventInteractor eventInteractor) {
    super();
    this.updateDisposable = new CompositeDisposable();
    this.eventInteractor = eventInteractor;
  }

  @Override
  public void attachView(EventLandingView view, CompositeDisposable disposable) {
    realm = Realm.getDefaultInstance();
    super.attachView(view, disposable);
    // Registers the update composite with the base subscriptions as well, so it is disposed
    // together with them.
    addDisposable(updateDisposable);
  }

  private void executeEventUpdate(Event resultEvent) {
    // Disposing the previous timer debounces renders: changes at 0 ms and 400 ms cancel the first
    // timer, and only the second renders, at 1400 ms.
    clearUpdateDisposable();

    addUpdateDisposable(Completable.timer(1000L, MILLISECONDS, mainThread())
        .subscribeWith(new FrameCompletableObserver() {
          @Override
          public void onComplete() {
            super.onComplete();

            if (resultEvent != null) {
              // A fully loaded event gets the full setup; otherwise only the primary views are
              // filled.
              if (resultEvent.isSuccessfullyLoaded()) {
                view.setupEvent(resultEvent);
              } else {
                view.setupPrimaryViews(resultEvent);
              }
            }
          }
        })
    );
  }

  @Override
  public void setupEvent(long eventId) {
    Logger.d(TAG, "setupEvent() called with: eventId = [" + eventId + "]");
    event = fetchEvent(eventId);
    if (event != null) {
      addChangeListener(event, eventRealmObjectChangeListener);

      // The view receives the result of copyObjectProperties rather than the Realm object, and the
      // listener stays on the Realm object.
      Event resultEvent = copyObjectProperties(realm, event);
      if (resultEvent != null) {
        if (resultEvent.isSuccessfullyLoaded()) {
          view.onContentState();
          view.setupEvent(resultEvent);
        } else {
          view.setupPrimaryViews(resultEvent);

          // Passing false means the chain never removes the event; it only loads the missing
          // parts.
          refreshEventCompletely(eventId, false);
        }
      }
    } else {
      view.goToHome();
    }
  }

  private Event fetchEvent(long eventId) {
    // Only events flagged isInside match, so an event that has been exited is treated as absent
    // and setupEvent sends the user home.
    return realm.where(Event.class).equalTo("id", eventId).equalTo("isInside", true).findFirst();
  }

  @Override
  public void exitEvent(long eventId) {
    Logger.d(TAG, "exitEvent() called with: eventId = [" + eventId + "]");
    // remove change listener to not cause changes
    removeAllChangeListeners(this.event);

    // This query has no isInside filter, so an event that is already outside is still found and
    // written.
    Event resultEvent = realm.where(Event.class)
        .equalTo("id", eventId)
        .findFirst();
    if (resultEvent != null) {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(@NonNull Realm realm) {
          resultEvent.setInside(false);

          // Both branches post the same navigation event; here it is posted from inside the
          // transaction after the flag is cleared.
          eventBusManager.post(new OpenEventsHomeInHomeActivityEvent());
        }
      });
    } else {
      eventBusManager.post(new OpenEventsHomeInHomeActivityEvent());
    }

  }

  @Override
  public void refreshEventCompletely(long eventId) {
    refreshEventCompletely(eventId, true);
  }

  private void refreshEventCompletely(long eventId, boolean removeEvent) {
    // remove change listener to not cause changes
    removeAllChangeListeners(event);

    // The hard-refresh decision is computed at subscription time: a manual refresh while offline
    // yields false and falls back to a plain load without removal.
    addDisposable(Single.create(new SingleOnSubscribe<Boolean>() {
      @Override
      public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
        boolean isEventHardRefreshRequired = removeEvent && NetworkUtil.isOnline();
        emitter.onSuccess(isEventHardRefreshRequired);
      }
    }).flatMap(isRefresh -> {
          // The popup is seeded with the current event at 100 and 1 so it shows something before
          // the interactor reports progress.
          OnAsyncSetter<EventProgress> onAsyncSetter = view.showEventLoading(isRefresh);
          if (event != null && onAsyncSetter != null) onAsyncSetter.onObjectResult(
              new EventProgress(event, 100, 1)
          );

          if (isRefresh) {
            return eventInteractor.removeEventCompletely(eventId)
                .andThen(eventInteractor.loadEventCompletely(eventId, true, onAsyncSetter)
                    .flatMap(newEvent -> {
                      // The freshly loaded event is flagged inside and written synchronously
                      // before emission, so that fetchEvent can find it again when the listener is
                      // re-attached.
                      newEvent.setInside(true);
                      copyToRealmOrUpdateSync(newEvent);
                      return Single.just(newEvent);
                    }));
          } else {
            return eventInteractor.loadEventCompletely(eventId, onAsyncSetter);
          }
        }
    ).doOnDispose(new Action() {
      @Override
      public void run() throws Exception {
        Logger.d(TAG, "doOnDispose run() called");
        addEventChangeListener(eventId);
        view.onContentState();
        view.onContentStateInner();
        isManualEventRefreshOnGoing = false;
      }
    }).observeOn(mainThread()).subscribeWith(new WorkerEventLandingObserver<Event>() {
      @Override
      protected void onStart() {
        super.onStart();

        isManualEventRefreshOnGoing = true;
      }

      @Override
      public void onSuccess(Event newEvent) {
        super.onSuccess(newEvent);

        if (removeEvent && newEvent != null)
          IntercomManager.logHardRefreshed(newEvent.getId(), newEvent.getName());

        // Re-attaching before executeEventUpdate means later writes are observed, while this
        // result is rendered by the same debounced path.
        addEventChangeListener(eventId);
        executeEventUpdate(newEvent);
      }
    }));
  }

  private void addEventChangeListener(long eventId) {
    try {
      // The object is fetched again because the chain may have removed and rewritten the row, so
      // the old reference cannot be reused.
      event = fetchEvent(eventId);
      if (event != null) {
        // remove any existing change listener
        removeAllChangeListeners(event);

        addChangeListener(event, eventRealmObjectChangeListener);
      }
    } catch (Exception exception) {
      // Any exception from the query or the listener calls is logged and not rethrown.
      BreadcrumbHelper.e(TAG, "addEventChangeListener: ", exception);
    }
  }

  @Override
  public void fetchWebItem(long componentId) {
    addDisposable(eventInteractor.getComponentWebItems(realm, componentId)
        .flatMap(webItemes -> {
          // Only the first item is used; an empty list or a null copy becomes an error delivered
          // to the observer's onError.
          if (isListNotEmpty(webItemes)) {
            WebItem webItem = copyObjectProperties(realm, webItemes.first());
            if (webItem != null) return Single.just(webItem);
          }
          return Single.error(new RuntimeException("Could not fetch webItem with componentId: " + componentId));
        }).observeOn(mainThread()).subscribeWith(new WorkerEventLandingObserver<WebItem>() {
          @Override
          public void onSuccess(WebItem webItem) {
            super.onSuccess(webItem);

            EventLandingPresenterImpl.this.view.openWebItem(webItem);
          }
        }));
  }

  @Override
  public synchronized void checkBadgeUpdate(long eventId, boolean isRecheck) {
    Logger.d(TAG, "checkBadgeUpdate() called with: eventId = [" + eventId + "], isFirst = [" + isRecheck + "]");

    // A recheck waits one second on the main thread before the listener is removed; a first check
    // proceeds at once.
    Completable completable = isRecheck ? Completable.timer(1, SECONDS, mainThread()) : Completable.complete();

    addDisposable(completable.andThen(Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
        Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "]");

        // remove change listener to not cause changes
        removeAllChangeListeners(event);

        emitter.onComplete();
      }
    }))
        .andThen(eventInteractor.checkBadgeUpdate(eventId, view.getEventLoadingPopupWindow(true).getOnAsyncSetter()))
        .observeOn(mainThread()).subscribeWith(new DisposableSingleObserver<Pair<Boolean, Event>>() {
          @Override
          public void onSuccess(Pair<Boolean, Event> result) {
            Logger.d(TAG, "onSuccess() called with: result = [" + result + "]");
            doOnBadgeSuccess(result, eventId);
          }

          @Override
          public void onError(Throwable e) {
            Logger.e(TAG, "onError: ", e);
            doOnBadgeError(eventId);
          }
        }));
  }

  private void doOnBadgeSuccess(@NonNull Pair<Boolean, Event> result, long eventId) {
    Logger.d(TAG, "doOnBadgeSuccess() called with: result = [" + result + "], eventId = [" + eventId + "]");

    // Success and error both end in doAfterBadge, so a hard-refresh check always follows a badge
    // check.
    doAfterBadge(eventId);

    Boolean eventExists = result.first;
    Event event = result.second;
    // A render happens only when the interactor reports TRUE together with a non-null event; FALSE
    // or a null part just skips it.
    if (eventExists != null && eventExists && event != null) {
      executeEventUpdate(event);
    }
  }

  private void doOnBadgeError(long eventId) {
    Logger.d(TAG, "doOnBadgeError() called with: eventId = [" + eventId + "]");

    doAfterBadge(eventId);
  }

  private void doAfterBadge(long eventId) {
    // The content state is left alone while a manual refresh owns the loading UI.
    if (!isManualEventRefreshOnGoing) view.onContentState();

    checkHardRefresh(eventId);
  }

  private void checkHardRefresh(long eventId) {
    Logger.d(TAG, "checkHardRefresh() called with: eventId = [" + eventId + "]");
    // remove change listener to not cause changes
    removeAllChangeListeners(event);

    addDisposable(eventInteractor.checkHardRefresh(eventId, view.getEventLoadingPopupWindow(true).getOnAsyncSetter())
        .observeOn(mainThread()).subscribeWith(new DisposableSingleObserver<Boolean>() {
          @Override
          public void onSuccess(Boolean isSuccessful) {
            Logger.d(TAG, "checkHardRefresh onSuccess() called with: isSuccessful = [" + isSuccessful + "]");
            // This call re-fetches the event field, so the render below uses the object that was
            // just re-attached.
            doAfterHardRefresh(eventId);

            if (isSuccessful && event != null) {
              executeEventUpdate(copyObjectProperties(realm, event));
            }
          }

          @Override
          public void onError(Throwable e) {
            Logger.e(TAG, "checkHardRefresh onError: ", e);
            doAfterHardRefresh(eventId);
          }
        }));
  }

  private void doAfterHardRefresh(long eventId) {
    if (!isManualEventRefreshOnGoing) view.onContentState();

    addEventChangeListener(eventId);
    // The interactor re-attaches its own event-dependent listeners synchronously, after this
    // presenter's listener is restored.
    eventInteractor.addEventDependentChangeListenersSync(eventId);
  }

  @Override
  public void detachView(boolean retainInstance) {
    // Listeners are removed while the Realm is still open, since closing it comes next.
    removeAllChangeListeners(this.event);
    RealmInteractorImpl.closeRealmInstance(realm);

    super.detachView(retainInstance);
    if (updateDisposable != null) {
      // Nulling it makes addUpdateDisposable and clearUpdateDisposable no-ops, so a listener
      // callback after detach queues nothing.
      updateDisposable = null;
    }
  }

  private void addUpdateDisposable(Disposable disposable) {
    if (updateDisposable != null) {
      updateDisposable.add(disposable);
    }
  }

  private void clearUpdateDisposable() {
    if (updateDisposable != null) {
      updateDisposable.clear();
    }
  }

  @Subscribe
  protected void handleOpenComponentDetail(OpenComponentDetailEvent openComponentDetailEvent) {
    Logger.d(TAG, "handleOpenComponentDetail() called with: openComponentDetailEvent = [" + openComponentDetailEvent + "]");
    view.openComponentDetail(openComponentDetailEvent.getComponentType(), openComponentDetailEvent.getComponentId());
  }

  @Subscribe
  protected void handleBadgeUpdateProgressEvent(BadgeUpdateProgressEvent badgeUpdateProgressEvent) {
    Logger.d(TAG, "handleBadgeUpdateProgressEvent() called with: badgeUpdateProgressEvent = [" + badgeUpdateProgressEvent + "]");

    if (view != null) {
      view.onLoadMoreState();
    }
  }

  @Subscribe
  protected void handleEventLoadingEvent(EventLoadingEvent eventLoadingEvent) {
    Logger.d(TAG, "handleEventLoadingEvent() called with: eventLoadingEvent = [" + eventLoadingEvent + "]");

    if (view != null) {
      view.onLoadMoreState();

      // A new popup is opened only when none is showing, so repeated loading events do not stack
      // popups; the bus event's own event seeds its progress.
      if (!view.getEventLoadingPopupWindow(true).isShowing()) {
        OnAsyncSetter<EventProgress> onAsyncSetter = view.showEventLoading(true);
        Event event = eventLoadingEvent.getEvent();
        if (event != null) onAsyncSetter.onObjectResult(new EventProgress(event, 100, 1));
      }
    }
  }

  @Subscribe
  protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
    Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
    // Lets other components silence this presenter's listener before they write to the event.
    removeAllChangeListeners(event);
  }

  // region inner class
  private class WorkerEventLandingObserver<Type> extends WorkerDisposableSingleObserver<Type> {
    private WorkerEventLandingObserver() {
      // The no-argument form passes true for shouldReloadErrorState and is the only constructor
      // used here.
      this(true);
    }

    private WorkerEventLandingObserver(boolean shouldReloadErrorState) {
      super(EventLandingPresenterImpl.this.view, true, shouldReloadErrorState);
    }

    @Override
    public void onSuccess(Type type) {
      super.onSuccess(type);

      // Clears the refresh flag on every terminal path and moves the inner content to its content
      // state on success.
      isManualEventRefreshOnGoing = false;
      EventLandingPresenterImpl.this.view.onContentStateInner();
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);

      isManualEventRefreshOnGoing = false;
    }

    @Override
    protected void onEnd() {
      super.onEnd();

      isManualEventRefreshOnGoing = false;
    }
  }
  // endregion
}
