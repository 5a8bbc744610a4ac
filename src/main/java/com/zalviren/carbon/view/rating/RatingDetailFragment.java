/*
 * The Builder collects an optional session and item, and build creates the fragment through the
 * base builder and then sets both on it. initDagger injects the presenter from a rating
 * subcomponent; initPresenter returns that field, so it yields null if called before injection.
 * onFragmentCreated registers the callback that hands each submitted RatingDetailItem, together
 * with the session and item, to the presenter.
 */
package com.zalviren.carbon.view.rating;

import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.rating.base.BaseRatingDetailFragment;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import javax.inject.Inject;

/**
 * Rating screen of a session or an item: Submit hands the filled RatingDetailItem to the
 * presenter, which sends it for the session (or the item when there is no session).
 */
public class RatingDetailFragment extends BaseRatingDetailFragment<RatingDetailFragmentView, RatingDetailFragmentPresenter>
        implements RatingDetailFragmentView {

    @Inject
    protected RatingDetailFragmentPresenter presenter;

    /**
     * Both are set by the Builder and either may stay null; the presenter uses session when both
     * are set and sends nothing when neither is.
     */
    private Session session;
    private Item item;

    @Override
    protected RatingDetailFragmentPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RatingDetailFragmentView initBaseView() {
        return this;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Each fragment gets its own rating subcomponent, built with a new RatingModule on the
        // home activity's component.
        HomeActivity.getHomeControllerComponent()
                .createRatingDetailSubComponent(new RatingModule())
                .inject(this);
    }

    @Override
    protected void onFragmentCreated() {
        super.onFragmentCreated();
        // The callback reads session and item when it fires, not when it is registered, so later
        // calls to setSession or setItem still count.
        setOnAsyncSetter(new OnAsyncSetter<RatingDetailItem>() {
            @Override
            public void onObjectResult(RatingDetailItem ratingDetailItem) {
                presenter.sendRating(session, item, ratingDetailItem);
            }
        });
    }

    protected void setSession(Session session) {
        this.session = session;
    }

    protected void setItem(Item item) {
        this.item = item;
    }

    public static class Builder extends BaseRatingDetailFragment.Builder<Builder, RatingDetailFragment> {

        private Session session;
        private Item item;

        public Builder session(Session session) {
            this.session = session;
            return this;
        }

        public Builder item(Item item) {
            this.item = item;
            return this;
        }

        @Override
        protected Class<RatingDetailFragment> initClass() {
            return RatingDetailFragment.class;
        }

        @Override
        public RatingDetailFragment build() {
            // session and item are set directly on the instance that super.build returns, after
            // that instance is created.
            RatingDetailFragment fragment = super.build();
            fragment.setSession(session);
            fragment.setItem(item);
            return fragment;
        }
    }
}
