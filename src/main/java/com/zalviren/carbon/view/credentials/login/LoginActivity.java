package com.zalviren.carbon.view.credentials.login;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.credentials.CredentialsControllerModule;
import com.zalviren.carbon.dagger.controller.credentials.DaggerCredentialsControllerComponent;
import com.zalviren.carbon.view.credentials.BaseCredentialsActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import javax.inject.Inject;

/**
 * Login screen on the shared credentials layout (its texts are the login ones). A signed-in user
 * restarts from the splash, which loads the user's data and opens Home.
 */
public class LoginActivity extends BaseCredentialsActivity<LoginView, LoginPresenter> implements LoginView {

    @Inject
    protected LoginPresenter loginPresenter;

    @Override
    protected void initDagger() {
        super.initDagger();
        DaggerCredentialsControllerComponent.builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .credentialsControllerModule(new CredentialsControllerModule())
                .build().inject(this);
    }

    @Override
    protected LoginPresenter initPresenter() {
        return loginPresenter;
    }

    @Override
    protected LoginView initBaseView() {
        return this;
    }

    @Override
    protected boolean isLoginPage() {
        return true;
    }

    @Override
    public void goToSplash() {
        // clearTask: Back cannot return to the login screen.
        new SplashScreenActivity.Builder()
                .clearTask(true)
                .start(this);
    }

    public static class LoginBuilder extends Builder<LoginBuilder, LoginActivity> {
        @Override
        protected Class<LoginActivity> initClass() {
            return LoginActivity.class;
        }
    }
}
