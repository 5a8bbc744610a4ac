/*
 * Static list helpers, starting with null-safe emptiness and size checks that treat null like
 * empty. Other helpers slice a list, find or move items, shuffle with an optional seed, and remove
 * duplicates in place. Copying is done through BeanUtils property copying or a Gson round trip.
 * There are also helpers that wire RecyclerView clicks to a listener. The synchronized methods all
 * share the ListUtils class monitor.
 */
package com.drarerex.frame.provider.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import org.apache.commons.beanutils.BeanUtils;
import org.jetbrains.annotations.Nullable;

public class ListUtils {

    public static final String TAG = "ListUtils";

    public static boolean isListEmpty(Object[] objects) {
        return !isListNotEmpty(objects);
    }

    public static boolean isListEmpty(List list) {
        return !isListNotEmpty(list);
    }

    public static boolean isAllListNotEmpty(List... lists) {
        // A null or empty list array gives false through the array overload, before each list is
        // tested.
        if (!isListNotEmpty(lists)) return false;
        for (List list : lists) {
            if (!isListNotEmpty(list)) return false;
        }
        return true;
    }

    public static boolean isListNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isListNotEmpty(Object[] objects) {
        return objects != null && objects.length > 0;
    }

    public static boolean isIntArrayNotEmpty(int[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isLongArrayNotEmpty(long[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isStringArrayNotEmpty(String[] array) {
        return array != null && array.length > 0;
    }

    public static int getSize(List list) {
        return isListNotEmpty(list) ? list.size() : 0;
    }

    /**
     * offset is 1-based, with 0 treated like 1: for ten items, offset 3 and count 5 give indexes 2
     * to 6, and offset 12 gives an empty list; count must not be negative, or subList throws.
     */
    public static <ObjectT> List<ObjectT> safeOffsetList(List<ObjectT> list, int offset, int count) {
        if (isListEmpty(list)) {
            return new ArrayList<>();
        }

        // The returned sublist is a view of this copy, so it is kept apart from the caller's list.
        list = new ArrayList<>(list);
        int size = list.size();
        int startIdx = Math.max(0, offset - 1);
        startIdx = Math.min(size, startIdx);

        int endIdx = count + startIdx;
        endIdx = Math.min(endIdx, size);
        return list.subList(startIdx, endIdx);
    }

    /**
     * Finds the first element equal to object, then its index; with no match, indexOf(null) runs
     * and gives -1 unless the list holds a null, and a null element reached during the search
     * throws.
     */
    public static <ObjectT> int indexOfObject(List<ObjectT> list, ObjectT object) {
        if (isListEmpty(list)) {
            return -1;
        }
        return list.indexOf(
                Stream.of(list)
                        .filter(obj -> obj.equals(object))
                        .findFirst()
                        .orElse(null)
        );
    }

    public static <T> void shuffle(List<T> list) {
        shuffle(list, System.nanoTime());
    }

    /**
     * The same seed and list contents give the same order, so a shuffle can be repeated.
     */
    public static <T> void shuffle(List<T> list, long seed) {
        Collections.shuffle(list, new Random(seed));
    }

    /**
     * это копирует только ссылки на свойсва(доступ через get, set), не весь объект
     *
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public static <T> ArrayList<T> copyArrayListProperties(List<T> sourceList, Class<T> clazz)
            throws InvocationTargetException, IllegalAccessException, InstantiationException {
        // Each element gets a fresh instance from clazz's no-arg constructor, whose bean
        // properties are then filled from the source element; a null or empty source gives an
        // empty list.
        ArrayList<T> copyingList = new ArrayList<>();
        if (isListNotEmpty(sourceList)) {
            int count = sourceList.size();
            for (int k = 0; k < count; k++) {
                T source = clazz.newInstance();
                BeanUtils.copyProperties(source, sourceList.get(k));
                copyingList.add(source);
            }
        }
        return copyingList;
    }

    @Nullable
    public static <T> T copyObjectProperties(T sourceObj, Class<T> clazz)
            throws InvocationTargetException, IllegalAccessException, InstantiationException {
        // clazz needs an accessible no-arg constructor, or newInstance throws.
        T copiedObj = clazz.newInstance();
        BeanUtils.copyProperties(copiedObj, sourceObj);
        return copiedObj;
    }

    public static <T> T cloneObject(T object, Class<T> objectClass) {
        return cloneObject(object, objectClass, null);
    }

    /**
     * Copies through a JSON round trip, so nested objects are new instances too, while fields Gson
     * does not serialize, such as transient ones, come back at their defaults.
     */
    public static <T> T cloneObject(T object, Class<T> objectClass, Gson gson) {
        if (gson == null) {
            gson = new Gson();
        }
        String serialized = gson.toJson(object, objectClass);
        return gson.fromJson(serialized, objectClass);
    }

    /**
     * All synchronized methods here lock the ListUtils class monitor, so they exclude only each
     * other, not other code touching the same list.
     */
    public static synchronized <T> int findItemPosition(List<T> list, T item) {
        if (isListNotEmpty(list)) {
            int size = list.size();
            for (int k = 0; k < size; k++) {
                T qua = list.get(k);
                // Matching calls equals on the element, so a null element in the list throws.
                if (qua.equals(item)) {
                    return k;
                }
            }
        }
        return -1;
    }

    public static synchronized <T> void distinctList(List<T> list) {
        if (isListNotEmpty(list)) {
            // Duplicates are dropped in place, keeping each first occurrence in its original
            // order: [a, b, a, c] becomes [a, b, c].
            LinkedHashSet<T> set = new LinkedHashSet<>(list);
            list.clear();
            list.addAll(set);
        }
    }

    public static synchronized <T> void makeOnItemClickForList(View view,
                                                               RecyclerView.ViewHolder viewHolder,
                                                               BaseRecyclerAdapter.ItemClickListener<T> listener,
                                                               List<T> list) {
        if (listener != null) {
            // The listener is attached only when one is given, and the position is read at click
            // time, so later adapter inserts or removals are taken into account.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeOnItemClickForList(viewHolder, listener, list);
                }
            });
        }
    }

    public static synchronized <T> void makeOnItemClickForList(RecyclerView.ViewHolder viewHolder,
                                                               BaseRecyclerAdapter.ItemClickListener<T> listener,
                                                               List<T> itemList) {
        int position = viewHolder.getAdapterPosition();
        makeOnItemClickForList(position, listener, itemList);

    }

    public static synchronized <T> void makeOnItemClickForList(int position,
                                                               BaseRecyclerAdapter.ItemClickListener<T> listener,
                                                               List<T> itemList) {
        List<T> tempItemList = new ArrayList<>(itemList);
        // Clicks with NO_POSITION or a position past the end are ignored; otherwise the listener
        // gets the position and then the item, both from this copy.
        if (position != RecyclerView.NO_POSITION && tempItemList.size() > position) {
            listener.onItemClicked(position);
            listener.onItemClicked(tempItemList.get(position));
        }
    }


    /**
     * Returns false when the list is empty, the item is absent, or the item is already at
     * newPosition.
     */
    public static synchronized <T> boolean moveItemToPosition(List<T> list, T item, int newPosition) {
        if (isListNotEmpty(list)) {
            int oldPosition = findItemPosition(list, item);
            if (oldPosition != -1 && oldPosition != newPosition) {
                // After removal, later items shift down by one, so a forward move is reduced by
                // one: moving A from 0 to 3 in [A, B, C, D] inserts at 2, giving [B, C, A, D],
                // while moving D from 3 to 0 gives [D, A, B, C].
                newPosition = newPosition > oldPosition
                        ? newPosition - 1
                        : newPosition;
                list.add(newPosition, list.remove(oldPosition));
                return true;
            }
        }
        return false;
    }
}
