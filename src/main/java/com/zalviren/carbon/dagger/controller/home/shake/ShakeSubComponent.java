package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of ShakeModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = ShakeModule.class)
public interface ShakeSubComponent {
    // Injects
    void inject(ShakeFragment shakeFragment);

    void inject(LocationFragment locationFragment);

    void inject(ShakerResultFragment shakerResultFragment);
}
