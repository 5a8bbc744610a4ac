package com.zalviren.carbon.provider.helper;

import android.content.pm.PackageManager;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

import io.reactivex.Single;

/**
 * What this build of the app is: its id at the back end, white label or not, its version, the
 * Realm schema version its entities have, and the push token it is reached with.
 */
public final class CarbonAppInfoHelper {

    private static final String TAG = "CarbonAppInfoHelper";

    /**
     * The version RealmMigrations brings a stored schema up to.
     */
    private static final long REALM_SCHEMA_VERSION = 19;

    private CarbonAppInfoHelper() {
    }

    public static int getAppId() {
        return ResourceHelper.getIntegerById(R.integer.app_id);
    }

    public static boolean isWhiteLabel() {
        return ResourceHelper.getBooleanById(R.bool.is_white_label);
    }

    public static long getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    public static String getVersionName() {
        CarbonApp app = CarbonApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getVersionName: ", e);
            return "";
        }
    }

    public static Single<String> getNotificationFcmKey() {
        return FMS.getFirebaseToken();
    }
}
