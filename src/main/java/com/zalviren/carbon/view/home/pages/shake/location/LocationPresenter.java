package com.zalviren.carbon.view.home.pages.shake.location;

import android.location.Location;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the shake search screen.
 */
public interface LocationPresenter extends BaseFragmentPresenter<LocationView> {

    /**
     * Starts a shake search at the location, ending any running one.
     */
    void start(Location location);

    /**
     * Ends the running search.
     */
    void clearTask();
}
