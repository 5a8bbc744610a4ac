/*
 * Batches list-item change events received through a Guava EventBus subscription and hands each
 * pending item with its removed flag to the view on the main thread. The pending map is shared by
 * the handler and the timer callback under its own lock.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The items come from the screen that opens the list; this presenter redraws a row when its
 * item changes (note, bookmark), one second after the last change.
 */
public class ItemListPresenterImpl extends BaseListFragmentPresenterImpl<Item, ItemListView>
        implements ItemListPresenter {

    private final EventInteractor eventInteractor;
    private final ItemInteractor itemInteractor;
    /**
     * Value is the event's removed flag; insertion order sets redraw order.
     */
    private final Map<Item, Boolean> pendingItems = new LinkedHashMap<>();

    public ItemListPresenterImpl(EventInteractor eventInteractor, ItemInteractor itemInteractor) {
        this.eventInteractor = eventInteractor;
        this.itemInteractor = itemInteractor;
    }

    @Subscribe
    public void handleUpdateListItemEvent(UpdateListItemEvent updateListItemEvent) {
        Logger.d(TAG, "handleUpdateListItemEvent() called with: updateListItemEvent = [" + updateListItemEvent + "]");
        final Item item = updateListItemEvent.getObject();
        // Events without an item are ignored and do not restart the timer.
        if (item != null) {
            synchronized (pendingItems) {
                // Removing first moves an equal pending item to the end and keys it by the new
                // object; a plain put would keep the old key and slot.
                pendingItems.remove(item);
                pendingItems.put(item, updateListItemEvent.isRemoved());
            }
            // Restarting the timer on each event merges a burst into one pass: events at 0 ms and
            // 600 ms both flush at 1600 ms.
            clearUpdateItemDisposable();
            addUpdateItemDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeWith(new FrameCompletableObserver() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            Map<Item, Boolean> items;
                            // Copy and clear under the lock, then redraw outside it, so events
                            // arriving during the loop go into the next batch.
                            synchronized (pendingItems) {
                                items = new LinkedHashMap<>(pendingItems);
                                pendingItems.clear();
                            }
                            for (Map.Entry<Item, Boolean> entry : items.entrySet()) {
                                view.updateItem(entry.getKey(), entry.getValue());
                            }
                        }
                    }));
        }
    }
}
