package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.view.rating.RatingDetailFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of RatingModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = RatingModule.class)
public interface RatingDetailSubComponent {
    // Injects
    void inject(RatingDetailFragment ratingDetailFragment);
}
