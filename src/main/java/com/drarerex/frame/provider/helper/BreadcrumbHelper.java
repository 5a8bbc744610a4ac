package com.drarerex.frame.provider.helper;

import com.bugsnag.android.BreadcrumbType;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Severity;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs through Logger and records the same line in Bugsnag (started by FrameApp): d and i leave a
 * log breadcrumb, w and e leave an error breadcrumb and report the throwable with WARNING or
 * ERROR severity.
 */
public class BreadcrumbHelper {

    public static void d(String tag, String message) {
        Logger.d(tag, message);
        leaveBreadcrumb(tag, message, BreadcrumbType.LOG);
    }

    public static void i(String tag, String message) {
        Logger.i(tag, message);
        leaveBreadcrumb(tag, message, BreadcrumbType.LOG);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Logger.e(tag, message, throwable);
        leaveBreadcrumb(tag, message, BreadcrumbType.ERROR);
        notify(message, throwable, Severity.WARNING);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Logger.e(tag, message, throwable);
        leaveBreadcrumb(tag, message, BreadcrumbType.ERROR);
        notify(message, throwable, Severity.ERROR);
    }

    private static void leaveBreadcrumb(String tag, String message, BreadcrumbType type) {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("message", message);
        Bugsnag.leaveBreadcrumb(tag, type, metadata);
    }

    /**
     * A null throwable is reported as a RuntimeException carrying the message, so the report
     * still has a stack.
     */
    private static void notify(String message, Throwable throwable, Severity severity) {
        Bugsnag.notify(throwable != null ? throwable : new RuntimeException(message), severity);
    }
}
