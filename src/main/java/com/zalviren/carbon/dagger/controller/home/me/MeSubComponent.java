package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsSubComponent;
import com.zalviren.carbon.view.home.pages.me.MeFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of MeModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = MeModule.class)
public interface MeSubComponent {
    // Injects
    void inject(MeFragment meFragment);

    // Subcomponents
    AccountSubComponent createAccountSubComponent(AccountModule accountModule);

    SettingsSubComponent createSettingsSubComponent(SettingsModule settingsModule);
}
