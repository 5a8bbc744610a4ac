package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of SettingsModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = SettingsModule.class)
public interface SettingsSubComponent {
    // Injects
    void inject(SettingsFragment settingsFragment);
}
