package com.zalviren.carbon.view.home.pages.shake.location;

import android.location.Location;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Runs one shake search through ShakeInteractor: joins the room of the location, passes on every
 * changed result list while the search lasts, and gives the last one as final when it ends. At
 * the end the shake tab may listen again, so another shake starts a new search here.
 */
public class LocationPresenterImpl extends BaseToolbarFragmentPresenterImpl<LocationView> implements LocationPresenter {

    private final ShakeInteractor shakeInteractor;

    private Disposable shakeTask;
    private ArrayList<ShakerResultItem> lastResultList = new ArrayList<>();

    public LocationPresenterImpl(ShakeInteractor shakeInteractor) {
        this.shakeInteractor = shakeInteractor;
    }

    @Override
    public void start(Location location) {
        Logger.d(TAG, "start() called with: location = [" + location + "]");
        clearTask();
        lastResultList = new ArrayList<>();
        view.updateTitle(ResourceHelper.getStringById(R.string.shaking));

        shakeTask = shakeInteractor.connect(location, new OnAsyncSetter<ShakerResultItem>() {
            @Override
            public void onArrayResult(ArrayList<ShakerResultItem> result) {
                lastResultList = result;
                view.updateStream(result, false);
            }
        }).subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
            @Override
            public void onComplete() {
                super.onComplete();
                view.updateTitle(ResourceHelper.getStringById(R.string.shake_title));
                view.updateStream(lastResultList, true);
                view.updateShakeStatus(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.updateTitle(ResourceHelper.getStringById(R.string.shake_title));
                view.updateShakeStatus(true);
            }
        });
        addDisposable(shakeTask);
    }

    @Override
    public void clearTask() {
        // Disposing the search also leaves the room (ShakeInteractor disconnects).
        if (shakeTask != null && !shakeTask.isDisposed()) {
            shakeTask.dispose();
        }
        shakeTask = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        clearTask();
        super.detachView(retainInstance);
    }
}
