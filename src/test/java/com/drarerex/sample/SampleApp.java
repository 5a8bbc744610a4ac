package com.drarerex.sample;

import com.drarerex.frame.core.FrameApp;

import io.reactivex.Single;

/**
 * The application the framework's sample runs in under the tests: the framework's own defaults,
 * with no network manager.
 */
public class SampleApp extends FrameApp<Object> {

    @Override
    public Single<Object> getNetworkManager() {
        return Single.error(new UnsupportedOperationException("the sample has no network manager"));
    }

    @Override
    public Single<Object> updateNetworkManager(String baseUrl) {
        return getNetworkManager();
    }
}
