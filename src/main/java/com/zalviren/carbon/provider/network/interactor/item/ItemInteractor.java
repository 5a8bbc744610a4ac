package com.zalviren.carbon.provider.network.interactor.item;

import com.zalviren.carbon.model.entity.Item;

import io.reactivex.Single;

/**
 * Changes to one custom-list item made by the session user: the personal note, the bookmark and
 * the rating.
 */
public interface ItemInteractor {

    Single<Item> updateNote(long eventId, long listId, long itemId, String note);

    Single<Item> updateBookmarkStatus(long eventId, long listId, long itemId, boolean isBookmark);

    /**
     * Rates the item (replacing the user's earlier rating); answers it with its new average.
     */
    Single<Item> rateItem(int eventId, long listId, long itemId, float rating, String review, boolean isAnonymous);
}
