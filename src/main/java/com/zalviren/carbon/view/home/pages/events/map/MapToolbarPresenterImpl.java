package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a map component from the store: its name for the title, then its maps (with their
 * regions) for the map selector. A component that is not stored shows the error state.
 */
public class MapToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MapToolbarView> implements MapToolbarPresenter {

    private final EventInteractor eventInteractor;
    private Realm realm;

    public MapToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(MapToolbarView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeMapComponent(long componentId) {
        addDisposable(Single.<Component>create(emitter -> {
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
            if (component != null) {
                emitter.onSuccess(component);
            } else {
                emitter.onError(new RuntimeException("Map component " + componentId + " is not stored"));
            }
        }).flatMap(component -> {
            view.setupTitle(component);
            return eventInteractor.getComponentMaps(realm, componentId);
        }).map(this::copyMapList)
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Map>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Map> maps) {
                        super.onSuccess(maps);
                        view.loadMapList(maps);
                    }
                }));
    }

    /**
     * Copies stored maps out of the Realm, so the screen can keep them; maps that are not stored
     * objects are kept as they are.
     */
    private ArrayList<Map> copyMapList(List<Map> maps) {
        ArrayList<Map> mapList = new ArrayList<>();
        if (maps != null) {
            for (Map map : maps) {
                if (map != null) {
                    Map copy = RealmInteractorImpl.copyObjectProperties(realm, map);
                    mapList.add(copy != null ? copy : map);
                }
            }
        }
        return mapList;
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
