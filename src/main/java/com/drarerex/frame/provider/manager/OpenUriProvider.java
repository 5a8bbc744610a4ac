package com.drarerex.frame.provider.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.Locale;
import java.util.Map;

/**
 * Opens web links and app deep links with ACTION_VIEW. The instance form opens from the context it
 * was made with; from a non-activity context the intent gets FLAG_ACTIVITY_NEW_TASK. A URI that no
 * installed app handles is logged and nothing opens.
 */
public class OpenUriProvider {
    private static final String STAG = "OpenUriProvider";

    private final Context context;

    public OpenUriProvider(Context context) {
        this.context = context;
    }

    public void openUrl(String url) {
        openUrl(context, url);
    }

    /**
     * A link without a scheme, such as "example.com/page", is opened as http.
     */
    public static void openUrl(Context context, String url) {
        if (!TextUtilsFrame.isNotEmpty(url)) {
            Logger.d(STAG, "openUrl: empty url");
            return;
        }
        String trimmed = url.trim();
        openActionView(context, Uri.parse(trimmed).getScheme() == null ? "http://" + trimmed : trimmed);
    }

    public static void openActionView(Context context, String uri) {
        Logger.d(STAG, "openActionView() called with: uri = [" + uri + "]");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BreadcrumbHelper.w(STAG, "openActionView: no app for " + uri, e);
        }
    }

    /**
     * Opens a map at the coordinates with the name as the pin label, in whatever app handles geo:
     * URIs (Google Maps when installed).
     */
    public static void openGoogleMaps(Context context, double latitude, double longitude, String name) {
        String coordinates = String.format(Locale.US, "%f,%f", latitude, longitude);
        String label = TextUtilsFrame.isNotEmpty(name) ? "(" + Uri.encode(name) + ")" : "";
        openActionView(context, "geo:" + coordinates + "?q=" + coordinates + label);
    }

    /**
     * @return appUri when an installed app can view it, else webUri
     */
    public static String checkUri(String appUri, String webUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        boolean canOpen = intent.resolveActivity(FrameApp.getInstance().getPackageManager()) != null;
        return canOpen ? appUri : webUri;
    }

    /**
     * Appends each query as an encoded parameter, keeping those the URL already has. For example,
     * "https://a.io/p?x=1" with {id=7} gives "https://a.io/p?x=1&id=7".
     */
    public static String addQueriesToUrl(String url, Map<String, String> queries) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (queries != null) {
            for (Map.Entry<String, String> query : queries.entrySet()) {
                builder.appendQueryParameter(query.getKey(), query.getValue());
            }
        }
        return builder.build().toString();
    }
}
