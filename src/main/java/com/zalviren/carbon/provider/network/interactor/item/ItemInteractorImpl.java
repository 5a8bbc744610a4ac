/*
 * Every method builds its request body, then subscribes to the held ItemService Single and turns
 * the endpoint's Observable into a Single with singleOrError, which fails if the Observable
 * completes empty or emits more than once. The response's data is unwrapped and passed to
 * RealmInteractorImpl.copyToRealmOrUpdateAsync, whose Single is what the caller gets. An error at
 * any step skips the later ones, so a failed call never reaches the local store.
 */
package com.zalviren.carbon.provider.network.interactor.item;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRatingRequest;
import com.zalviren.carbon.model.response.DataResponse;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.ItemService;

import io.reactivex.Single;

/**
 * This class is an implementation of the {@link ItemInteractor}: each call goes to
 * {@link ItemService}, and the item the server answers replaces the stored one.
 */
public class ItemInteractorImpl implements ItemInteractor {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Nothing is requested until a returned Single is subscribed, and each subscription subscribes
     * to this Single again.
     */
    private final Single<ItemService> itemServiceSingle;

    public ItemInteractorImpl(Single<ItemService> itemServiceSingle) {
        this.itemServiceSingle = itemServiceSingle;
    }

    /**
     * The listId fills the {c} component segment of the item route, so the list is addressed as a
     * component.
     */
    @Override
    public Single<Item> updateNote(long eventId, long listId, long itemId, String note) {
        BaseNoteRequest request = new BaseNoteRequest();
        request.setNote(note);

        return itemServiceSingle.flatMap(service -> service.updateNote(eventId, listId, itemId, request)
                .singleOrError())
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    @Override
    public Single<Item> updateBookmarkStatus(long eventId, long listId, long itemId, boolean isBookmark) {
        BaseBookmarkRequest request = new BaseBookmarkRequest();
        request.setBookmark(isBookmark);

        return itemServiceSingle.flatMap(service -> service.updateBookmark(eventId, listId, itemId, request)
                .singleOrError())
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    /**
     * The int eventId widens to long for the route.
     */
    @Override
    public Single<Item> rateItem(int eventId, long listId, long itemId, float rating, String review, boolean isAnonymous) {
        BaseRatingRequest request = new BaseRatingRequest();
        request.setRating(rating);
        request.setReview(review);
        request.setAnonymous(isAnonymous);

        return itemServiceSingle.flatMap(service -> service.rateItem(eventId, listId, itemId, request)
                .singleOrError())
                .map(DataResponse::getData)
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }
}
