package com.zalviren.carbon.view.home.pages.events.landing;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.provider.widget.EventLoadingPopupWindow;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View of the event home: the event header, its body (smart feed or banners) and components grid,
 * the loading popup, and the screens opened from it.
 */
public interface EventLandingView extends BaseFragmentView {

    /**
     * Shows a completely loaded event: the header and the body chosen by its preferences.
     */
    void setupEvent(Event event);

    /**
     * Shows only the header (name, date, pictures) of an event that is still loading.
     */
    void setupPrimaryViews(Event event);

    void openComponentDetail(int componentType, long componentId);

    void openWebItem(WebItem webItem);

    void openEventsFragment();

    void goToHome();

    void onContentStateInner();

    void onErrorStateInner();

    /**
     * Shows the loading popup and returns the setter that takes its progress.
     */
    OnAsyncSetter<EventProgress> showEventLoading(boolean isCancelable);

    EventLoadingPopupWindow getEventLoadingPopupWindow(boolean isCancelable);
}
