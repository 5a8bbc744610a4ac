package com.drarerex.frame.provider.helper;

import com.bugsnag.android.BreadcrumbType;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Client;
import com.bugsnag.android.Severity;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs through Logger and records the same line in Bugsnag: d and i leave a log breadcrumb, w and
 * e leave an error breadcrumb and report the throwable with WARNING or ERROR severity. When Bugsnag
 * has not been started (as under tests) only the log line is written.
 */
public class BreadcrumbHelper {

    private static final String METADATA_SECTION = "log";

    public static void d(String tag, String message) {
        Logger.d(tag, message);
        leaveBreadcrumb(tag, message, "debug", BreadcrumbType.LOG);
    }

    public static void i(String tag, String message) {
        Logger.i(tag, message);
        leaveBreadcrumb(tag, message, "info", BreadcrumbType.LOG);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Logger.e(tag, message, throwable);
        leaveBreadcrumb(tag, message, "warning", BreadcrumbType.ERROR);
        notify(tag, message, throwable, Severity.WARNING);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Logger.e(tag, message, throwable);
        leaveBreadcrumb(tag, message, "error", BreadcrumbType.ERROR);
        notify(tag, message, throwable, Severity.ERROR);
    }

    private static void leaveBreadcrumb(String tag, String message, String level, BreadcrumbType type) {
        Client client = getClient();
        if (client != null) {
            Map<String, Object> metadata = new HashMap<>();
            metadata.put("tag", tag);
            metadata.put("level", level);
            client.leaveBreadcrumb(tag + ": " + message, metadata, type);
        }
    }

    /**
     * A null throwable is reported as a RuntimeException carrying the message, so the report
     * still has a stack.
     */
    private static void notify(String tag, String message, Throwable throwable, Severity severity) {
        Client client = getClient();
        if (client != null) {
            client.notify(throwable != null ? throwable : new RuntimeException(message), event -> {
                event.setSeverity(severity);
                event.setContext(tag);
                event.addMetadata(METADATA_SECTION, "message", message);
                return true;
            });
        }
    }

    /**
     * Bugsnag.getClient throws until Bugsnag.start has run; that case gives null.
     */
    private static Client getClient() {
        try {
            return Bugsnag.getClient();
        } catch (IllegalStateException notStarted) {
            return null;
        }
    }
}
