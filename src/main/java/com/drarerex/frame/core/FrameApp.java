package com.drarerex.frame.core;

import android.app.Application;
import android.content.Context;

import com.bugsnag.android.Bugsnag;
import com.drarerex.frame.R;

import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import io.reactivex.Single;

/**
 * Application base of the framework: starts crash reporting, keeps the process-wide instance and
 * the activity manager, dialog manager and in-app browser provider that the base screens use.
 * Subclasses inject these in initDagger(), which runs before the init*() getters are read.
 *
 * @param <NM> the app's network manager type
 */
public abstract class FrameApp<NM> extends Application {
    public static final String TAG = "FrameApp";

    protected static FrameApp instance;

    private FrameActivityManager activityManager;
    private DialogManager dialogManager;
    private OpenUriProvider inAppBrowserProvider;

    public static FrameApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initBugsnag(this);
        initDagger();
        activityManager = initActivityManager();
        dialogManager = initDialogManager();
        inAppBrowserProvider = initInAppBrowserProvider();
    }

    /**
     * Starts crash reporting with the key in R.string.bugsnag_api_key.
     */
    public static void initBugsnag(Context context) {
        Bugsnag.init(context, context.getString(R.string.bugsnag_api_key));
    }

    /**
     * Builds the dependency graph; the default has nothing to build.
     */
    protected void initDagger() {
    }

    protected FrameActivityManager initActivityManager() {
        return new FrameActivityManager();
    }

    protected DialogManager initDialogManager() {
        return new DialogManager(activityManager);
    }

    protected OpenUriProvider initInAppBrowserProvider() {
        return new OpenUriProvider(this);
    }

    public FrameActivityManager getActivityManager() {
        return activityManager;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public abstract Single<NM> getNetworkManager();

    public abstract Single<NM> updateNetworkManager(String baseUrl);
}
