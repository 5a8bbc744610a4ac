/*
 * Static helpers for list screens. Two filters prune header rows that have no entry after them, a
 * sort and a grouping arrange Item lists by order values and component ids, and small lookups read
 * items from the default Realm, fetch an item's exchange note and decide whether an item reacts to
 * taps. executeUpdate runs a callback on the Android main thread after a delay and returns a
 * Disposable that can cancel it. getItems and getItemNote are synchronized on the class, so they
 * never run at the same time.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.ListItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ListItemHelper {

    /**
     * Rewrites the list in place so that each header (type 1) is kept only when an item (type 2)
     * follows before the next header. A later header replaces a pending one, and a header still
     * pending at the end is dropped, so [H1, H2, I1, H3] becomes [H2, I1]. Rows of any other type
     * are kept, but they do not release a pending header.
     */
    public static <Type extends ListItem> void checkFilteredList(ArrayList<Type> arrayList) {

        ArrayList<Type> tmpArrayList = new ArrayList<>();

        if (ListUtils.isListNotEmpty(arrayList)) {

            int listSize = arrayList.size();

            Type parent = null;

            for (int i = 0; i < listSize; i++) {
                Type element = arrayList.get(i);
                // 2 = item, 1 = header; a header is kept only when an item follows it
                if (parent != null && element.getListItemType() == 2) {
                    tmpArrayList.add(parent);
                    parent = null;
                }

                if (element.getListItemType() == 1) {
                    parent = element;
                } else {
                    tmpArrayList.add(element);
                }
            }

            // Clearing and refilling keeps the caller's list instance, so other references to it
            // see the filtered rows.
            arrayList.clear();
            arrayList.addAll(tmpArrayList);
        }
    }

    /**
     * Applies the same pruning to search results. Type -1 marks a header, and any other type
     * releases it, so [-1a, -1b, 3, -1c] becomes [-1b, 3].
     */
    public static <Type extends GlobalSearchItem> void checkFilteredSearchList(ArrayList<Type> arrayList) {

        ArrayList<Type> tmpArrayList = new ArrayList<>();

        if (ListUtils.isListNotEmpty(arrayList)) {

            int listSize = arrayList.size();

            Type parent = null;

            for (int i = 0; i < listSize; i++) {
                Type element = arrayList.get(i);

                if (parent != null && element.getSearchItemType() != -1) {
                    tmpArrayList.add(parent);
                    parent = null;
                }

                if (element.getSearchItemType() == -1) {
                    parent = element;

                } else {
                    tmpArrayList.add(element);
                }
            }

            arrayList.clear();
            arrayList.addAll(tmpArrayList);
        }
    }

    public static synchronized List<Item> getItems(List<Long> itemIds) {

        // An empty id list returns a fresh empty list without opening Realm. Otherwise the try
        // block closes the default instance before the caller uses the returned list.
        if (ListUtils.isListNotEmpty(itemIds)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                return RealmInteractorImpl.getAndCopyListFromRealmByIds(realm, Item.class, itemIds);

            }
        } else {
            return new ArrayList<>();
        }
    }

    @Nullable
    public static synchronized String getItemNote(Item item) {
        if (item != null) {
            ItemExchange itemExchange = item.getItemExchange();
            if (itemExchange != null) {
                return itemExchange.getNote();
            }
        }
        return null;
    }

    /**
     * A "details" outcome is clickable with or without a URL, while "link" also needs a non-empty
     * URL. A "link" item with an empty url returns false, as does a null item.
     */
    public static boolean isItemClickable(Item item) {
        if (item != null) {
            String url = item.getUrl();
            String outcome = item.getOutcome();

            return (TextUtilsFrame.isNotEmpty(url) && "link".equals(outcome))
                    || "details".equals(outcome);
        }
        return false;
    }

    /**
     * Sorts in place by ascending order value. Collections.sort is stable, so equal values keep
     * their relative order.
     */
    public static void orderItemList(List<Item> list) {
        Collections.sort(list, new Comparator<Item>() {
            @Override
            public int compare(Item o1, Item o2) {
                int orderVal1 = o1.getOrderValue();
                int orderVal2 = o2.getOrderValue();
                return Integer.compare(orderVal1, orderVal2);
            }
        });
    }

    public static Disposable executeUpdate(BaseView view, OnAsyncSetter onAsyncSetter) {
        // Uses an 800 ms delay.
        return executeUpdate(view, onAsyncSetter, 800L);
    }

    public static Disposable executeUpdate(BaseView view, final OnAsyncSetter onAsyncSetter,
                                           long delayInMillis) {

        // The timer fires on the main-thread scheduler and the created Completable is subscribed
        // after it on that thread, so onVoid runs on the main thread. Disposing the result before
        // the delay ends stops the setter from running.
        return Completable.timer(delayInMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        // Runs the setter after the delay and then completes. An exception thrown
                        // here is delivered to the observer as an error instead of completion.
                        onAsyncSetter.onVoid();
                        emitter.onComplete();
                    }
                }))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true));
    }

    public static LinkedHashMap<Long, List<Item>> separateItemListById(List<Item> itemList) {

        // Sorts the caller's list in place. When both items have a component, component order
        // values decide the order; otherwise the raw component ids are compared.
        Collections.sort(itemList, (o1, o2) -> {
            Component component1 = o1.getComponent();
            Component component2 = o2.getComponent();
            if (component1 != null && component2 != null) {
                return Integer.compare(component1.getOrderValue(), component2.getOrderValue());

            } else {
                return Long.compare(o1.getComponentId(), o2.getComponentId());
            }
        });

        // Insertion order follows the sorted list, so groups come out in the order their first
        // item appears.
        LinkedHashMap<Long, List<Item>> parentList = new LinkedHashMap<>();

        for (Item item : itemList) {
            long key = item.getComponentId();

            List<Item> childList = parentList.get(key);

            // Items sharing a component id go into one list even when the sort did not place them
            // next to each other, and they keep their sorted order inside it.
            if (childList == null) {
                childList = new ArrayList<>();
                parentList.put(key, childList);
            }

            childList.add(item);
        }
        return parentList;
    }
}
