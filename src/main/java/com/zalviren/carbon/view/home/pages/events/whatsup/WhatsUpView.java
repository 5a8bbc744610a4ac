package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.model.base.WhatsUpItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View of the what's-up card feed of an event.
 */
public interface WhatsUpView extends BaseListFragmentView<WhatsUpItem> {

    void openReferPage(String url);

    /**
     * @return true once the user has moved the feed
     */
    boolean isScrolled();

    void goToSelectedPosition(int position);

    void openAnnouncementPage(long componentId, String eventTimezone);

    void goToHome();
}
