/*
 * Declares the detail screen's two write actions, saving a note and setting the bookmark flag,
 * each addressed by event, list and item id.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter contract of a custom item's detail screen.
 */
public interface CustomDetailPresenter extends BaseFragmentPresenter<CustomDetailView> {

    void updateNote(long eventId, long listId, long itemId, String note);

    void updateBookmarkStatus(long eventId, long listId, long itemId, boolean isBookmark);
}
