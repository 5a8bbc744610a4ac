/*
 * Opens the rating detail screen for either a session or an item, identified by ids passed as
 * extras, and hosts a RatingDetailFragment for it. On creation it looks up both records in the
 * default Realm. It builds a RatingDetailItem from the record's Component settings and, when an
 * exchange exists, from the user's stored rating, review and anonymity choice, then puts the
 * fragment in place. A session that is found takes precedence over the item. The activity finishes
 * instead if both ids are -1 or if no RatingDetailItem could be built.
 */
package com.zalviren.carbon.view.rating;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;

import io.realm.Realm;

public class RatingDetailActivity extends SimpleActivity {


    //region :: Properties
    private long sessionId;

    private long itemId;
    //endregion

    //region :: Lifecycle Abstract Methods
    @Override
    protected int initLayoutId() {
        return R.layout.activity_rating_detail;
    }
//region :: SimpleActivity Overrides

    @Override
    protected void initExtras(@NonNull Bundle getExtras) {
        super.initExtras(getExtras);

        // -1 marks an absent id; the Builder uses the same default, so an id that was never set
        // arrives as -1.
        sessionId = getExtras.getLong("sessionId", -1);
        itemId = getExtras.getLong("itemId", -1);
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Proceeds when either id is set. Both lookups still run, so with sessionId 7 and itemId
        // -1 the item lookup is made with -1.
        if (sessionId > -1 ||
                itemId > -1) {

            // try-with-resources closes this Realm instance when the block ends, including after
            // replaceFragment has been called.
            try (Realm realm = Realm.getDefaultInstance()) {

                RatingDetailItem ratingDetailItem = null;

                Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionId);
                Item item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, itemId);
                // If a session is found but has no component, the item branch is skipped,
                // ratingDetailItem stays null, and the activity finishes even when the item
                // exists.
                if (session != null) {

                    Component component = session.getComponent();
                    if (component != null) {
                        ratingDetailItem = new RatingDetailItem();

                        ratingDetailItem.setReviewEnabled(component.isReviewEnabled());
                        ratingDetailItem.setRateAnonymouslyEnabled(component.isAnonymousReviewEnabled());

                        SessionExchange sessionExchange = session.getSessionExchange();
                        // Without an exchange, the RatingDetailItem keeps only the enabled flags,
                        // and the user's rating, review and anonymity fields stay at their
                        // defaults.
                        if (sessionExchange != null) {
                            ratingDetailItem.setUserRating(sessionExchange.getRating());
                            ratingDetailItem.setUserReview(sessionExchange.getReview());
                            ratingDetailItem.setRateAnonymously(sessionExchange.isRatingAnonymous());
                        }
                    }
                } else if (item != null) {
                    Component component = item.getComponent();
                    if (component != null) {
                        ratingDetailItem = new RatingDetailItem();

                        ratingDetailItem.setReviewEnabled(component.isReviewEnabled());
                        ratingDetailItem.setRateAnonymouslyEnabled(component.isAnonymousReviewEnabled());

                        ItemExchange itemExchange = item.getItemExchange();
                        if (itemExchange != null) {
                            ratingDetailItem.setUserRating(itemExchange.getRating());
                            ratingDetailItem.setUserReview(itemExchange.getReview());
                            ratingDetailItem.setRateAnonymously(itemExchange.isRatingAnonymous());
                        }
                    }
                }

                // Both session and item go to the fragment, and either may be null, depending on
                // which lookup succeeded.
                if (ratingDetailItem != null) {
                    replaceFragment(R.id.frame_rating_detail, new RatingDetailFragment.Builder()
                            .ratingDetailItem(ratingDetailItem)
                            .item(item)
                            .session(session)
                            .build());
                } else {
                    // Reached when the record that was chosen has no component, or when neither
                    // record was found.
                    finishActivity();
                }
            }

        } else {

            finishActivity();
        }

    }
//endregion


//endregion

        //region :: Builder Inner Class
        public static class Builder extends BaseActivity.CoreBuilder<Builder, RatingDetailActivity> {

            /**
             * -1 defaults match initExtras' fallback, so a builder given only one id produces the
             * "other id absent" case.
             */
            private long sessionId = -1;
            private long itemId = -1;

            public Builder sessionId(long sessionId) {
                this.sessionId = sessionId;

                return this;
            }

            public Builder itemId(long itemId) {
                this.itemId = itemId;

                return this;
            }

           @Override
            protected Class<RatingDetailActivity> initClass() {
                return RatingDetailActivity.class;
            }

            @Override
            protected Intent addExtras(Intent bundle) {
                Intent returnIntent = super.addExtras(bundle);

                // Both ids are always written, so unset ones reach initExtras as -1 rather than as
                // missing keys.
                returnIntent.putExtra("sessionId", sessionId);
                returnIntent.putExtra("itemId", itemId);

                return returnIntent;
            }
        }
        //endregion
}
