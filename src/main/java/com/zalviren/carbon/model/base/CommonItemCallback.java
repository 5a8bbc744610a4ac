package com.zalviren.carbon.model.base;

/**
 * A row of a CommonItemListAdapter: an icon, a name and an optional URL. A row with a URL is
 * clickable, one without it is shown as a plain header.
 */
public interface CommonItemCallback {

    String getPictureUrl();

    String getName();

    String getUrl();
}
