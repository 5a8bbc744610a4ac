/*
 * Gets a device location accurate enough for the shake search, hands it to the presenter, then
 * shows the result batches the presenter streams back. On creation it prepares a high-accuracy
 * fused location request. When the view is ready, it asks for fine location permission through
 * Dexter and then either subscribes to updates or, with location services off, tries the last
 * cached fix. The first fix with an accuracy under ACCURACY_LIMIT stops the updates and starts the
 * presenter with a copy of it. Result batches go to a nested ShakerResultFragment, while retry,
 * refresh and view teardown restart or stop the updates.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.provider.helper.ShakerHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.PermissionHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocationFragment extends BaseToolbarFragment<LocationView, LocationPresenter>
        implements LocationView {

    /**
     * Milliseconds: 2 * 1000 = 2000 ms between requested updates.
     */
    protected static final long LOCATION_INTERVAL = 2 * 1000;
    /**
     * Evaluates to 2000 * 5 / 2 = 5000 ms.
     */
    protected static final long FASTEST_LOCATION_INTERVAL = LOCATION_INTERVAL * 5 / 2;
    /**
     * Meters, as Location.getAccuracy reports. A fix reporting 1000 or more, or reporting no
     * accuracy at all, is never accepted.
     */
    protected static final int ACCURACY_LIMIT = 1000;

    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filled by getShakeSubComponent().inject(this) in initDagger and returned from initPresenter.
     */
    @Inject
    protected LocationPresenter presenter;

    /**
     * Given by the Builder, or created lazily in getShakeSubComponent when none was given. It is
     * also handed to every nested ShakerResultFragment built in updateStream.
     */
    private ShakeSubComponent shakeSubComponent;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Set only by executeLocation, and only with a fix that passed the accuracy limit.
     */
    private Location userLastLocation;
    /**
     * Created on the first non-empty batch and refilled while it is still added.
     */
    private ShakerResultFragment shakerResultFragment;
    /**
     * May be null when the Builder got none, in which case updateShakeStatus drops the value.
     */
    private OnAsyncSetter onAsyncSetter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataText(R.string.shook_no_data_text);
        multiStateFrameLayout.setNoDataIcon(R.drawable.ic_no_shaker);
        multiStateFrameLayout.setErrorText(R.string.please_try_again);
        return multiStateFrameLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected LocationPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.shaking);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        getBaseActivity().onBackPressed();
    }

    /**
     * The request and client are built here, before onViewCreated starts the permission check that
     * may use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLocation();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getShakeSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The permission check reruns each time the view is created, and a grant leads to a new
        // round of location updates.
        requestFineLocation();
    }

    @Override
    public void updateTitle(String string) {
        setToolbarTitle(string);
    }

    /**
     * Takes one batch of shake results, with isDone marking the final call. A non-empty batch is
     * copied, so the nested fragment does not share the caller's list. It is then filled into the
     * existing fragment or used to create one. Otherwise the no-data state is shown only when
     * isDone is true, so an empty batch in mid-stream leaves the screen as it is.
     */
    @Override
    public synchronized void updateStream(ArrayList<ShakerResultItem> shakerSocketList, boolean isDone) {
        Logger.d(TAG, "updateStream() called with: shakerSocketList = [" + shakerSocketList + "], isLast = [" + isDone + "]");
        try {
            if (ListUtils.isListNotEmpty(shakerSocketList)) {
                ArrayList<ShakerResultItem> copyOfList = new ArrayList<>(shakerSocketList);
                // A fragment built earlier but since removed fails isAdded, and a new one replaces
                // it.
                if (shakerResultFragment != null && shakerResultFragment.isAdded()) {
                    shakerResultFragment.fillItemList(copyOfList);
                } else {
                    // The nested list lives in the inner frame, with the outer frame as its parent
                    // container, and reuses this screen's subcomponent.
                    shakerResultFragment = new ShakerResultFragment.Builder()
                            .parentBaseContainerId(R.id.frame_location_outer)
                            .isInsider(true)
                            .shakeSubComponent(shakeSubComponent)
                            .shakerList(copyOfList)
                            .build();
                    replaceFragment(R.id.frame_location_inner, shakerResultFragment);
                }
                onContentState();
            } else if (isDone) {
                onNoDataState();
            }
        } catch (Exception e) {
            // Any error while showing results is logged, and the content state is shown instead of
            // the error state.
            BreadcrumbHelper.e(TAG, "updateStream: ", e);
            onContentState();
        }
    }

////////////////////////////////// location //////////////////////////

    private void setupLocation() {
        // Asks for high-accuracy updates at the intervals above, through a fused client bound to
        // the hosting activity.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(LOCATION_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_LOCATION_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getBaseActivity());
    }

    /**
     * Dexter delivers the callbacks on the calling thread. A permanent denial opens the settings
     * dialog and a full grant starts updateLocationRequest(true). A plain denial does nothing
     * further. Rationale prompts are passed over by continuing the request, and Dexter errors show
     * a retry snackbar.
     */
    public void requestFineLocation() {
        // check for permission first
        Dexter.withActivity(getBaseActivity())
                .withPermissions("android.permission.ACCESS_FINE_LOCATION")
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            PermissionHelper.showSettingsDialog(getBaseActivity());
                        } else if (report.areAllPermissionsGranted()) {
                            Logger.d(TAG, "onPermissionsChecked: All permissions are granted!");
                            // now update location
                            updateLocationRequest(true);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        showSnackbarError(R.string.please_try_again);
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * With do_ true, starts getting a fix, and with false removes the shared callback. A missing
     * permission sends the flow back to requestFineLocation, which calls here again after a grant.
     * executeLocation calls this with false while holding the same monitor, and since Java
     * monitors are reentrant, that call does not block.
     */
    public synchronized void updateLocationRequest(final boolean do_) {
        Logger.d(TAG, "updateLocationRequest() called with: enabled = [" + do_ + "]");
        // 0 is PackageManager.PERMISSION_GRANTED, so the inner branch runs only with fine location
        // granted.
        if (do_) {
            // check the permission
            if (ContextCompat.checkSelfPermission(getBaseActivity(),
                    "android.permission.ACCESS_FINE_LOCATION") == 0) {
                // When location services are off, only the last cached fix is tried. No usable fix
                // or a failed lookup ends the activity with a GPS error toast.
                if (ShakerHelper.isLocationEnabled()) {
                    // proceed with location
                    fusedLocationProviderClient.requestLocationUpdates(locationRequest,
                            locationCallback, null);
                } else {
                    // location is not enabled
                    fusedLocationProviderClient.getLastLocation()
                            .addOnSuccessListener(new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    Logger.d(TAG, "onSuccess() called with: location = [" + location + "]");
                                    // A cached fix of 1000 m fails because the test is >=
                                    // ACCURACY_LIMIT. One of 999 m passes on to executeLocation,
                                    // which applies the same limit again.
                                    if (location == null || !location.hasAccuracy()
                                            || location.getAccuracy() >= ACCURACY_LIMIT) {
                                        finishForReason(R.string.shake_gps_error);
                                    } else {
                                        executeLocation(location);
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Logger.e(TAG, "onFailure: ", e);
                                    finishForReason(R.string.shake_gps_error);
                                }
                            });
                }
            } else {
                // no permission
                Logger.e(TAG, "updateLocationRequest: permission is not granted");
                requestFineLocation();
            }
        } else {
            // Stops updates for the same callback instance that was registered; executeLocation
            // and onDestroyView rely on this.
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Shows the message, then ends the hosting activity through finishActivity.
     */
    private void finishForReason(@StringRes int error) {
        showToast(error);
        finishActivity();
    }

    /**
     * Kept in one field so that the same instance is passed to both requestLocationUpdates and
     * removeLocationUpdates. Each result hands only its most recent fix on.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Logger.d(TAG, "onLocationResult() called with: locationResult = [" + locationResult + "]");
            Location location = locationResult.getLastLocation();
            executeLocation(location);
        }
    };

    /**
     * A fix of 35 m is accepted, while 1200 m or no accuracy is skipped and the updates keep
     * running. An accepted fix stops the updates before the presenter starts. The presenter
     * receives a new Location copy, not the stored userLastLocation object.
     */
    private synchronized void executeLocation(Location location) {
        if (location != null) {
            Logger.d(TAG, "onLocationResult: location: " + location.toString());
            Logger.d(TAG, "onLocationResult: hasAccuracy: " + location.hasAccuracy());
            Logger.d(TAG, "onLocationResult: getAccuracy: " + location.getAccuracy());
            if (location.hasAccuracy() && location.getAccuracy() < ACCURACY_LIMIT) {
                userLastLocation = location;
                Logger.d(TAG, "onLocationResult: sending location: " + userLastLocation);
                updateLocationRequest(false);
                presenter.start(new Location(userLastLocation));
            }
        }
    }

    @Override
    public void updateShakeStatus(boolean isEnabled) {
        if (onAsyncSetter != null) {
            onAsyncSetter.onBooleanResult(isEnabled);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        onRetry();
    }

    @Override
    public void onRetry() {
        super.onRetry();

        onLoadMoreState();
        presenter.clearTask();
        updateLocationRequest(true);
    }

    @Override
    public void onDestroyView() {
        updateLocationRequest(false);
        updateShakeStatus(true);
        super.onDestroyView();
    }

////////////////////////////////// misc //////////////////////////

    public static class Builder extends BaseFragment.CoreBuilder<Builder, LocationFragment> {

        private ShakeSubComponent shakeSubComponent;
        private OnAsyncSetter onAsyncSetter;

        public Builder shakeSubComponent(ShakeSubComponent shakeSubComponent) {
            this.shakeSubComponent = shakeSubComponent;
            return this;
        }

        public Builder onAsyncSetter(OnAsyncSetter onAsyncSetter) {
            this.onAsyncSetter = onAsyncSetter;
            return this;
        }

        @Override
        protected Class<LocationFragment> initClass() {
            return LocationFragment.class;
        }

        /**
         * The base build creates the fragment, and the Builder's values are then set on it. Either
         * value may be null, and a null subcomponent is created later in getShakeSubComponent.
         */
        @Override
        public LocationFragment build() {
            LocationFragment fragment = super.build();
            fragment.setShakeSubComponent(shakeSubComponent);
            fragment.setOnAsyncSetter(onAsyncSetter);
            return fragment;
        }
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    protected LocationView initBaseView() {
        return this;
    }

    protected void setShakeSubComponent(ShakeSubComponent shakeSubComponent) {
        this.shakeSubComponent = shakeSubComponent;
    }

    /**
     * The created subcomponent is stored in the field, so updateStream later passes the same
     * instance to the nested fragment.
     */
    private ShakeSubComponent getShakeSubComponent() {
        if (this.shakeSubComponent == null) {
            this.shakeSubComponent = HomeActivity.getHomeControllerComponent().createShakeSubComponent(new ShakeModule());
        }
        return this.shakeSubComponent;
    }

    protected void setOnAsyncSetter(OnAsyncSetter onAsyncSetter) {
        this.onAsyncSetter = onAsyncSetter;
    }
}
