/*
 * Declares a component for the login, password, sign-up, info and bio screens. Its own bindings
 * come from CredentialsControllerModule, and any others must be exposed by AppComponent's
 * provision methods.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.scope.CredentialsControllerScope;
import com.zalviren.carbon.view.bio.BioActivity;
import com.zalviren.carbon.view.credentials.login.LoginActivity;
import com.zalviren.carbon.view.credentials.password.PasswordFragment;
import com.zalviren.carbon.view.credentials.signup.SignUpActivity;
import com.zalviren.carbon.view.info.InfoActivity;

import dagger.Component;

/**
 * Graph of the sign-in and sign-up screens, built on AppComponent.
 */
@CredentialsControllerScope
@Component(dependencies = AppComponent.class, modules = CredentialsControllerModule.class)
public interface CredentialsControllerComponent {
    // Injects
    void inject(LoginActivity activity);

    void inject(PasswordFragment fragment);

    void inject(SignUpActivity activity);

    void inject(InfoActivity activity);

    void inject(BioActivity activity);
}
