package com.zalviren.carbon.provider.network.interactor.shake;

import android.location.Location;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.Completable;

/**
 * Joins the shake room of a location and reports the people shaking there.
 */
public interface ShakeInteractor {

    Completable connect(Location location, OnAsyncSetter<ShakerResultItem> rightElementSetter);

    void disconnect();
}
