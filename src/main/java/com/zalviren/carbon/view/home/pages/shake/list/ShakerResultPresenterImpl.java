/*
 * addConnection sends the request through ConnectionInteractor and registers the subscription with
 * addDisposable. Only onError is overridden, and it picks the snackbar text from the failure.
 * handleUpdateConnectionEvent is a Guava event bus subscriber that asks the view to notify its
 * adapter, so the rows rebind and read the new connection state.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

/**
 * Connects with the people found by shaking. The rows read the connection state from Realm, so
 * they are redrawn whenever a connection changes.
 */
public class ShakerResultPresenterImpl extends BaseListFragmentPresenterImpl<ShakerResultItem, ShakerResultView>
        implements ShakerResultPresenter {

    /**
     * The presenter's one back-end dependency, given in the constructor.
     */
    private final ConnectionInteractor connectionInteractor;

    public ShakerResultPresenterImpl(ConnectionInteractor connectionInteractor) {
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        // The Connection returned on success is not read here.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<Connection>(view, false, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A refusal of the back end has a message for the user.
                        if (e instanceof OnPurposeException) {
                            view.showSnackbarError(e.getMessage());
                        } else {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Subscribe
    public void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        // An event that arrives while no view is attached is dropped; nothing is queued for later.
        if (view != null) {
            view.notifyAdapter();
        }
    }
}
