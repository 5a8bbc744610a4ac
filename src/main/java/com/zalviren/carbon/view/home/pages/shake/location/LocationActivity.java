/*
 * Hosts the location screen of the shake feature. Once created, it records itself as the static
 * instance, builds a LocationFragment with a fresh shake subcomponent from the home controller
 * component, and shows it in the location frame. Each boolean the fragment reports through its
 * OnAsyncSetter is posted on the shared event bus as an UpdateShakeStatusEvent. Back presses go to
 * the fragment first.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.model.event.UpdateShakeStatusEvent;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;
import com.drarerex.frame.view.base.BasePresenterImpl;

public class LocationActivity extends SimpleActivity {
    private LocationFragment locationFragment;
    /**
     * Set in onActivityCreated and cleared in onDestroy, so callers of getInstance get null before
     * creation and after destruction.
     */
    private static LocationActivity instance;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initExtras(@NonNull Bundle bundle) {
        super.initExtras(bundle);
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        // A result of false, for example, is posted as UpdateShakeStatusEvent(false), so listeners
        // on the bus learn the shake status without holding a reference to this activity.
        locationFragment = new LocationFragment.Builder().shakeSubComponent(createShakeSubComponent())
                .onAsyncSetter(new OnAsyncSetter() {
                    @Override
                    public void onBooleanResult(boolean result) {
                        BasePresenterImpl.getEventBusManager().post(new UpdateShakeStatusEvent(result));
                    }
                })
                .build();
        replaceFragment(R.id.frame_location, locationFragment);
    }

    private ShakeSubComponent createShakeSubComponent() {
        return HomeActivity.getHomeControllerComponent()
                .createShakeSubComponent(new ShakeModule());
    }

    @Nullable
    public LocationFragment getLocationFragment() {
        return locationFragment;
    }

    public static LocationActivity getInstance() {
        return instance;
    }

    @Override
    public void onBackPressed() {
        if (locationFragment != null) {
            // Only a false result from the fragment lets the default back handling run.
            if (!locationFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer LocationActivity may already have replaced the static reference, and clearing
        // only this activity's own entry keeps that newer one reachable.
        if (instance == this) {
            instance = null;
        }
    }

    public static final class Builder extends BaseActivity.CoreBuilder<Builder, LocationActivity> {

        @Override
        protected Class<LocationActivity> initClass() {
            return LocationActivity.class;
        }
    }
}
