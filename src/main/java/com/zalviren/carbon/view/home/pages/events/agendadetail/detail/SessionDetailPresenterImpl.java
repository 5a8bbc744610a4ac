/*
 * Opens the map for a session's region. fetchMapDetail hands the presenter's own Realm to
 * MapHelper and relays its callback to the view, either the map screen's arguments or a retry
 * error. Because the Realm is opened in attachView and closed in detachView, fetchMapDetail has to
 * be called between the two.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.provider.helper.MapHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * Resolves a session's region to its map screen through MapHelper, on the presenter's own Realm
 * instance.
 */
public class SessionDetailPresenterImpl extends BasePresenterImpl<SessionDetailView>
        implements SessionDetailPresenter {

    private final SessionInteractor sessionInteractor;
    /**
     * Null until the first attachView; it is the only Realm instance MapHelper sees from this
     * presenter.
     */
    private Realm realm;

    public SessionDetailPresenterImpl(SessionInteractor sessionInteractor) {
        this.sessionInteractor = sessionInteractor;
    }

    @Override
    public void attachView(SessionDetailView view, CompositeDisposable compositeDisposable) {
        // Opened before the base attach so the instance is ready once a view is attached.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void fetchMapDetail(long eventId, Region region) {
        // MapHelper chooses the map component; this method only forwards its two outcomes to the
        // view.
        MapHelper.fetchMapDetail(realm, eventId, region, new MapHelper.MapHelperCallback() {
            @Override
            public void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone) {
                view.openMapDetail(componentId, region, map, eventId, timezone);
            }

            @Override
            public void onError() {
                // Every failure from MapHelper shows the same generic retry message.
                view.showSnackbarError(R.string.please_try_again);
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closed before the base detach, which mirrors attachView opening it before the base
        // attach.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
