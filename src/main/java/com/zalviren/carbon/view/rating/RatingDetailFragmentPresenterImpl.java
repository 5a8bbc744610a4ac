/*
 * sendRating takes one of two matching paths, session or item. Each path rates through its
 * interactor with the component's event id, the target's component id and its own id. On success
 * the back end's returned object is posted on the event bus and a confirmation is shown; on
 * failure only a retry message is shown. showResult goes through the app-wide dialog manager, so
 * it works with no view attached.
 */
package com.zalviren.carbon.view.rating;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.base.BasePresenterImpl;

/**
 * Sends a rating. The screen closes right after Submit, so the request is not tied to the
 * screen's lifetime: once the back end takes it, the updated session or item is broadcast (the
 * detail screens redraw their rating row) and a snackbar confirms it on the screen below.
 */
public class RatingDetailFragmentPresenterImpl extends BasePresenterImpl<RatingDetailFragmentView>
        implements RatingDetailFragmentPresenter {

    private final SessionInteractor sessionInteractor;
    private final ItemInteractor itemInteractor;

    public RatingDetailFragmentPresenterImpl(SessionInteractor sessionInteractor, ItemInteractor itemInteractor) {
        this.sessionInteractor = sessionInteractor;
        this.itemInteractor = itemInteractor;
    }

    @Override
    public void sendRating(Session session, Item item, RatingDetailItem ratingDetailItem) {
        Logger.d(TAG, "sendRating() called with: session = [" + session + "], item = [" + item + "], ratingDetailItem = [" + ratingDetailItem + "]");
        // These reads come before the branch, so ratingDetailItem must be non-null even when
        // neither session nor item is given.
        float rating = ratingDetailItem.getUserRating();
        String review = ratingDetailItem.getUserReview();
        boolean isAnonymous = ratingDetailItem.isRateAnonymously();

        // Session wins when both are given. With neither, or with a null component, nothing is
        // sent and no message is shown.
        if (session != null) {
            Component component = session.getComponent();
            if (component != null) {
                // The subscription is not added to any disposables, so detaching the view does not
                // cancel the request.
                sessionInteractor.rateSession(component.getEventId(), session.getComponentId(), session.getId(),
                        rating, review, isAnonymous)
                        .subscribe(new FrameSingleObserver<Session>() {
                            @Override
                            public void onSuccess(Session ratedSession) {
                                super.onSuccess(ratedSession);
                                // The event carries the session returned by the back end, not the
                                // one passed in, so listeners get the updated rating.
                                eventBusManager.post(new UpdateSessionEvent(ratedSession));
                                showResult(R.string.rating_sent_message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure no event is posted, so the detail screens keep their
                                // old rating row.
                                showResult(R.string.please_try_again);
                            }
                        });
            }
        } else if (item != null) {
            Component component = item.getComponent();
            if (component != null) {
                // Same call shape as the session path: the event id comes from the component, and
                // the component id and item id come from the item.
                itemInteractor.rateItem(component.getEventId(), item.getComponentId(), item.getId(),
                        rating, review, isAnonymous)
                        .subscribe(new FrameSingleObserver<Item>() {
                            @Override
                            public void onSuccess(Item ratedItem) {
                                super.onSuccess(ratedItem);
                                // Item results go out as UpdateListItemEvent, unlike sessions,
                                // which use UpdateSessionEvent.
                                eventBusManager.post(new UpdateListItemEvent(ratedItem));
                                showResult(R.string.rating_sent_message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showResult(R.string.please_try_again);
                            }
                        });
            }
        }
    }

    /**
     * Static and independent of view, so it still works after the rating screen has closed.
     */
    private static void showResult(int messageId) {
        FrameApp.getInstance().getDialogManager().showSnackbar(messageId);
    }
}
