/*
 * Presenter for the item detail screen. It sends note and bookmark changes through ItemInteractor,
 * and each successful response is posted on the event bus as an UpdateListItemEvent. It also
 * handles that event: when the event is not a removal and the item equals the one the view shows,
 * it waits one second on the main thread and then hands the item to the view. A newer event
 * cancels the wait of an older one.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CustomDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<CustomDetailView>
        implements CustomDetailPresenter {
    private ItemInteractor itemInteractor;

    public CustomDetailPresenterImpl(final ItemInteractor itemInteractor) {
        this.itemInteractor = itemInteractor;
    }

    @Override
    public void updateNote(final long eventId, final long listId, final long itemId, final String note) {
        // The subscription is added as a disposable so it can be disposed with the presenter.
        // ItemObserver then handles the returned item.
        addDisposable(itemInteractor.updateNote(eventId, listId, itemId, note).subscribeWith(new ItemObserver()));
    }

    @Override
    public void updateBookmarkStatus(final long eventId, final long listId, final long itemId, final boolean isBookmark) {
        addDisposable(itemInteractor.updateBookmarkStatus(eventId, listId, itemId, isBookmark).subscribeWith(new ItemObserver()));
    }


    // EVENTS

    @Subscribe
    protected void handleUpdateListItemEvent(final UpdateListItemEvent updateListItemEvent) {
        Logger.d(TAG, "handleUpdateListItemEvent() called with: updateListItemEvent = [" + updateListItemEvent + "]");

        // Removal events are ignored, so the screen is never refreshed for an item that was
        // deleted.
        if (updateListItemEvent.isRemoved()) return;

        final Item updatedItem = updateListItemEvent.getObject();
        if (updatedItem == null) return;

        final Item viewItem = view.getItem();
        // Item.equals decides whether the event concerns the item on screen.
        if (!updatedItem.equals(viewItem) || updateListItemEvent.isRemoved()) return;

        // The pending timer is cleared first, so of quick successive updates only the latest
        // reaches the view. For example, two events 300 ms apart result in a single view update,
        // about 1300 ms after the first event.
        clearUpdateItemDisposable();
        addUpdateItemDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        view.updateItem(updateListItemEvent.getObject());
                    }
                }));
    }


    // OBSERVERS

    private class ItemObserver extends WorkerDisposableSingleObserver<Item> {

        ItemObserver() {
            super(view, true);
        }

        @Override
        public void onSuccess(final Item item) {
            super.onSuccess(item);

            // Posting the event informs other subscribers, such as list screens, and also this
            // presenter's own handleUpdateListItemEvent, which then refreshes the view.
            eventBusManager.post(new UpdateListItemEvent(item));
        }
    }
}
