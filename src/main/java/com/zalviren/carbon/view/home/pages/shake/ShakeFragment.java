/*
 * Shows the shake screen, listens to the accelerometer through ShakeDetector and opens or
 * refreshes the location screen when a shake is accepted. The sensor listener is registered in
 * onCreate and unregistered on every handled shake and in onDestroyView; updateShakeHandling is
 * also exposed through ShakeView so it can be switched back on. A shake is handled only while the
 * current activity is this fragment's host or a LocationActivity that is not finishing and is
 * active. Tapping the shake image takes the same handling path with a count of 1. The share menu
 * item builds text from the current user's name and accounts.
 */
package com.zalviren.carbon.view.home.pages.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.widget.ShakeDetector;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.shake.location.LocationActivity;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Shake Fragment for shake sensor
 */
public class ShakeFragment extends BaseToolbarFragment<ShakeView, ShakePresenter> implements ShakeView {

    //region Initialization

    private ShakeSubComponent shakeSubComponent;
    /**
     * Null when the system returns no sensor service; then no detector is created and
     * updateShakeHandling does nothing.
     */
    private SensorManager mSensorManager;
    /**
     * The default accelerometer, which Android returns as null on devices without one.
     */
    private Sensor mAccelerometer;
    /**
     * The same instance is passed to both registerListener and unregisterListener, which is how
     * unregistering finds it.
     */
    private ShakeDetector mShakeDetector;

    /**
     * Filled by the shake subcomponent in initDagger and handed to the base class through
     * initPresenter.
     */
    @Inject
    protected ShakePresenter presenter;

    /**
     * Used by the shake listener to find the foreground activity; while it is null every sensor
     * shake is ignored.
     */
    @Inject
    protected FrameActivityManager frameActivityManager;

    @Override
    protected ShakePresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_shake;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.shake_title);
    }

    //endregion

    //region Implementation

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs in onCreate, so the detector and its listener are created once per fragment
        // instance.
        setupShake();
    }

    private void setupShake() {
        Logger.d(TAG, "setupShake() called");
        // ShakeDetector initialization
        mSensorManager = (SensorManager) getBaseActivity().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mShakeDetector = new ShakeDetector();
            mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

                @Override
                public void onShake(final int count) {
                    // Detect shake gesture to start location intent
                    // We should not start an intent for the the location if the shake gesture happened
                    // on a screen other than Shake screen
                    if (frameActivityManager != null) {
                        AppCompatActivity currentActivity = frameActivityManager.getCurrentActivity();
                        // Shakes are ignored unless the foreground activity is this fragment's own
                        // or the location screen, non-finishing and active.
                        if (currentActivity != null && (currentActivity == getActivity() || currentActivity instanceof LocationActivity)
                                && !currentActivity.isFinishing() && currentActivity instanceof BaseActivity) {
                            // Only BaseActivity exposes isActive, which is why the condition above
                            // checks instanceof before this cast.
                            boolean isActive = ((BaseActivity) currentActivity).isActive();
                            if (isActive) {
                                handleShakeEvent(count);
                            }
                        }
                    }
                }
            });
            // Starts listening right away; without this call no sensor shake is seen until
            // updateShakeHandling(true) is called from elsewhere.
            updateShakeHandling(true);
        }
    }

    //endregion

    //region Dagger

    @Override
    protected void initDagger() {
        super.initDagger();
        getShakeSubComponent().inject(this);
    }

    private HomeControllerComponent getHomeControllerComponent() {
        return HomeActivity.getHomeControllerComponent();
    }

    private ShakeSubComponent getShakeSubComponent() {
        // The subcomponent is built on first use and cached, so repeated initDagger calls inject
        // from the same instance.
        if (shakeSubComponent == null) {
            shakeSubComponent = getHomeControllerComponent().createShakeSubComponent(new ShakeModule());
        }
        return shakeSubComponent;
    }

    //endregion

    //region Menu

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_shake;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();
        // Menu item receivers, you should return true at the end
        if (id == R.id.action_share) {
            // On action share click
            Logger.d(TAG, "onMenuItemClick: action_share has been clicked");
            // The user's first and last name fill the name holder, which goes with the app name
            // and the account lines into the shake_share text.
            User user = SessionManager.getCurrentUser();
            ShareHelper.shareText(getBaseActivity(), ResourceHelper.getStringById(R.string.shake_share,
                    ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()),
                    ResourceHelper.getStringById(R.string.app_name), getAccountShareText(user)));
            return true;
        }
        return super.onMenuItemClick(item);
    }

    private String getAccountShareText(User user) {
        StringBuilder sb = new StringBuilder("");
        List<Account> accounts = user.getAccounts();
        // Produces one line per account as type name, colon, detail, with a newline between lines
        // but none after the last; two accounts give two lines joined by one newline. When the
        // list check fails the result is empty.
        if (ListUtils.isListNotEmpty(accounts)) {
            for (int i = 0, size = accounts.size(); i < size; i++) {
                Account account = accounts.get(i);
                sb.append(AccountHelper.getVisibleName(account.getTypeId()));
                sb.append(": ");
                sb.append(account.getDetail());
                if (i != size - 1) {
                    sb.append("\n");
                }
            }
        } else {
            return "";
        }
        return sb.toString();
    }

    //endregion

    private synchronized void handleShakeEvent(int count) {
        // Synchronized so sensor and tap callbacks handle shakes one at a time. Listening is
        // switched off first and stays off until updateShakeHandling(true) is called again.
        Logger.d(TAG, "handleShakeEvent() called with: count = [" + count + "]");
        // Stop listening to prevent duplicate events
        updateShakeHandling(false);
        // An existing location screen that is not finishing and holds an added LocationFragment is
        // refreshed in place instead of starting a second one.
        LocationActivity activity = LocationActivity.getInstance();
        if (activity != null && !activity.isFinishing()) {
            LocationFragment locationFragment = activity.getLocationFragment();
            if (locationFragment != null && locationFragment.isAdded()) {
                locationFragment.onLoadMoreState();
                locationFragment.updateLocationRequest(true);
                return;
            }
        }
        // Reached when no usable location screen exists, for example on the first shake from this
        // screen.
        new LocationActivity.Builder().start(getBaseActivity());
    }

    //region Shake Management

    @Override
    public void updateShakeHandling(boolean isResume) {
        // true registers the detector at SENSOR_DELAY_UI rate and false unregisters it; both are
        // skipped when there is no sensor manager.
        Logger.d(TAG, "updateShakeHandling() called with: enabled = [" + isResume + "]");
        if (mSensorManager != null) {
            if (isResume) {
                mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
            } else {
                mSensorManager.unregisterListener(mShakeDetector);
            }
        }
    }

    //endregion

    //region ButterKnife

    @SuppressWarnings("unused")
    @OnClick(R.id.image_shake)
    protected void onImageShakeClick() {
        Logger.d(TAG, "onImageShakeClick() called");
        // A tap counts as a single shake and bypasses the foreground-activity checks that sensor
        // shakes go through, but it still switches sensor listening off.
        handleShakeEvent(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops sensor callbacks once the view is gone, so a later shake cannot start the location
        // screen from a destroyed view.
        updateShakeHandling(false);
    }

    //endregion

    //region Getters

    @Override
    protected ShakeView initBaseView() {
        return this;
    }

    //endregion

    //region Builder

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ShakeFragment> {

        @Override
        protected Class<ShakeFragment> initClass() {
            // Tells the shared builder which fragment class to create.
            return ShakeFragment.class;
        }

    }

    //endregion

}
