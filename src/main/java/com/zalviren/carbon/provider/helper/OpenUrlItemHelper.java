package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.model.entity.WebItem;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.activity.BaseActivity;

/**
 * Opens the URL an event entry carries (announcement, list item, web item, property) in the
 * browser. An entry without a URL opens nothing. A web item's page also gets the user's id, name
 * and email as queries, so the organiser's page knows who is reading it.
 */
public class OpenUrlItemHelper {

    private static final String TAG = OpenUrlItemHelper.class.getSimpleName();

    private OpenUrlItemHelper() {
    }

    public static void openUrlItem(BaseActivity activity, OpenUriProvider openUriProvider, Announcement announcement) {
        if (announcement != null) {
            openUrl(activity, openUriProvider, announcement.getUrl());
        }
    }

    public static void openUrlItem(BaseActivity activity, OpenUriProvider openUriProvider, Item item) {
        if (item != null) {
            openUrl(activity, openUriProvider, item.getUrl());
        }
    }

    public static void openUrlItem(BaseActivity activity, OpenUriProvider openUriProvider, Property property) {
        if (property != null) {
            openUrl(activity, openUriProvider, property.getUrl());
        }
    }

    public static void openUrlItem(BaseActivity activity, OpenUriProvider openUriProvider, WebItem webItem) {
        if (webItem != null && TextUtilsFrame.isNotEmpty(webItem.getUrl())) {
            openUrl(activity, openUriProvider, EventHelper.createUserForwardDataUrl(webItem.getUrl()));
        }
    }

    /**
     * The injected provider opens the URL; without one the activity does.
     */
    private static void openUrl(BaseActivity activity, OpenUriProvider openUriProvider, String url) {
        if (!TextUtilsFrame.isNotEmpty(url)) {
            Logger.d(TAG, "openUrl: the item has no url");
            return;
        }
        if (openUriProvider != null) {
            openUriProvider.openUrl(url);
        } else if (activity != null) {
            OpenUriProvider.openUrl(activity, url);
        }
    }
}
