package com.zalviren.carbon.model.request;

/**
 * Body that bookmarks or un-bookmarks an object (e.g. a connection).
 */
public class BaseBookmarkRequest {

    private boolean bookmark;

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }
}
