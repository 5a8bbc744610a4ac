package com.zalviren.carbon.view.rating;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.rating.base.BaseRatingDetailPresenter;

/**
 * Presenter contract of the session and item rating screen.
 */
public interface RatingDetailFragmentPresenter extends BaseRatingDetailPresenter<RatingDetailFragmentView> {

    /**
     * Sends the rating, review and anonymity choice of the session, or of the item when there is
     * no session.
     */
    void sendRating(Session session, Item item, RatingDetailItem ratingDetailItem);
}
