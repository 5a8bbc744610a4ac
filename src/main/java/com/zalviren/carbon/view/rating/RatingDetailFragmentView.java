package com.zalviren.carbon.view.rating;

import com.zalviren.carbon.view.rating.base.BaseRatingDetailView;

/**
 * View contract of the session and item rating screen.
 */
public interface RatingDetailFragmentView extends BaseRatingDetailView {
}
