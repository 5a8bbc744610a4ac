/*
 * Base presenter that binds a view and a caller-supplied CompositeDisposable on attach, registers
 * itself with a shared event bus when the view is non-null, and drops both references and
 * unregisters on detach. Item-update subscriptions go into a nested composite that is itself added
 * to the attached one, so they can be cleared as a group without disposing other subscriptions.
 * attachView must run before any disposable is added, because those paths dereference
 * compositeDisposable.
 */
package com.drarerex.frame.view.base;

import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenterImpl<BaseViewType extends BaseView> implements BasePresenter<BaseViewType> {

    public final String TAG = getClass().getSimpleName();

    // Holds disposables of item updates; it is itself added to compositeDisposable
    private CompositeDisposable updateItemDisposable = new CompositeDisposable();

    protected CompositeDisposable compositeDisposable;
    /**
     * Static, so one event bus instance is shared by every presenter of every subclass.
     */
    protected static EventBusManager eventBusManager = new EventBusManager();

    protected long lastUpdatedItemId = -1;
    public BaseViewType view;

    public BasePresenterImpl() {
    }

    @Override
    public void attachView(BaseViewType baseView, CompositeDisposable compositeDisposable) {
        Logger.d(TAG, "attachView() called with: view = [" + baseView + "]");

        this.view = baseView;
        this.compositeDisposable = compositeDisposable;

        if (baseView != null) {
            eventBusManager.register(this);
        }

        // Each attach creates a fresh nested composite and adds it to the newly supplied
        // composite.
        createNextUpdateItemDisposable();
    }

    @Override
    public void detachView(boolean retainInstance) {
        Logger.d(TAG, "detachView() called with: retainInstance = [" + retainInstance + "]");

        view = null;
        this.compositeDisposable = null;

        eventBusManager.unregister(this);
    }

    /**
     * Precondition: only valid between attachView and detachView, since compositeDisposable is
     * null otherwise.
     */
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public static EventBusManager getEventBusManager() {
        return eventBusManager;
    }

    protected final synchronized void createNextUpdateItemDisposable() {
        updateItemDisposable = new CompositeDisposable();
        addDisposable(updateItemDisposable);
    }

    protected final synchronized void addUpdateItemDisposable(Disposable disposable) {
        if (updateItemDisposable != null) {
            updateItemDisposable.add(disposable);
        }
    }

    protected final synchronized void clearUpdateItemDisposable() {
        if (updateItemDisposable != null) {
            // clear() disposes the held subscriptions but leaves the container usable, so later
            // addUpdateItemDisposable calls still take effect.
            updateItemDisposable.clear();
        }
    }
}
