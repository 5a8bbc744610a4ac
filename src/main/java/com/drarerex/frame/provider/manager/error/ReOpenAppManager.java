package com.drarerex.frame.provider.manager.error;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarerex.frame.provider.helper.Logger;

import java.io.File;

/**
 * Guards against a crash loop. The crash handler counts each restart after a crash; once
 * MAX_REOPEN_COUNT restarts in a row have not reached a working screen (which calls
 * clearReOpenCount), the next crash wipes the app's stored data instead.
 */
public class ReOpenAppManager {
    private static final String STAG = "ReOpenAppManager";

    private static final String PREFS_NAME = "frame_reopen";
    private static final String KEY_COUNT = "reopen_count";
    private static final int MAX_REOPEN_COUNT = 3;

    public static boolean shouldCleanData(Context context) {
        return getCount(context) >= MAX_REOPEN_COUNT;
    }

    /**
     * @return the count after the increase
     */
    public static int increaseReOpenCount(Context context) {
        int count = getCount(context) + 1;
        // commit, not apply: the process is about to exit.
        getPreferences(context).edit().putInt(KEY_COUNT, count).commit();
        return count;
    }

    public static void clearReOpenCount(Context context) {
        getPreferences(context).edit().remove(KEY_COUNT).commit();
    }

    /**
     * Clears every SharedPreferences file (this counter included) and deletes the files, databases
     * and cache directories.
     *
     * @return true if everything was deleted
     */
    public static boolean cleanData(Context context) {
        boolean isCleaned = true;
        File dataDir = new File(context.getApplicationInfo().dataDir);

        // Preferences are cleared through the API as well, so instances already loaded in memory
        // do not keep the old values.
        String[] prefFiles = new File(dataDir, "shared_prefs").list();
        if (prefFiles != null) {
            for (String prefFile : prefFiles) {
                if (prefFile.endsWith(".xml")) {
                    String name = prefFile.substring(0, prefFile.length() - ".xml".length());
                    isCleaned &= context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
                }
            }
        }

        isCleaned &= deleteContents(context.getFilesDir());
        isCleaned &= deleteContents(context.getCacheDir());
        isCleaned &= deleteContents(new File(dataDir, "databases"));
        Logger.d(STAG, "cleanData() isCleaned: " + isCleaned);
        return isCleaned;
    }

    private static boolean deleteContents(File dir) {
        boolean isDeleted = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    isDeleted &= deleteContents(child);
                }
                isDeleted &= child.delete();
            }
        }
        return isDeleted;
    }

    private static int getCount(Context context) {
        return getPreferences(context).getInt(KEY_COUNT, 0);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
