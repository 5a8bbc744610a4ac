/*
 * Sign-up screen built on the shared credentials activity. initDagger injects the presenter
 * through a credentials component built on the app-wide component, and initPresenter and
 * initBaseView hand that presenter and this activity back to the base class. Once the base class
 * has created the activity, the three texts are filled. When the presenter calls goToInfoPage with
 * a provider type and token, the info screen is opened. SignUpBuilder lets callers start this
 * screen through the shared builder.
 */
package com.zalviren.carbon.view.credentials.signup;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.credentials.CredentialsControllerModule;
import com.zalviren.carbon.dagger.controller.credentials.DaggerCredentialsControllerComponent;
import com.zalviren.carbon.view.credentials.BaseCredentialsActivity;
import com.zalviren.carbon.view.info.InfoActivity;

import javax.inject.Inject;

public class SignUpActivity extends BaseCredentialsActivity<SignUpView, SignUpPresenter> implements SignUpView {

    @BindView(R.id.text_header)
    protected TextView textHeader;

    @BindView(R.id.text_body)
    protected TextView textBody;

    @BindView(R.id.text_call_to_action)
    protected TextView textCallToAction;

    @Inject
    protected SignUpPresenter signUpPresenter;


    @Override
    protected void initDagger() {
        // Base injection runs first. This component then fills signUpPresenter, and initPresenter
        // returns that field, so it would return null if the base class asked for the presenter
        // before this injection.
        super.initDagger();
        DaggerCredentialsControllerComponent.builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .credentialsControllerModule(new CredentialsControllerModule())
                .build().inject(this);
    }

    @Override
    protected SignUpPresenter initPresenter() {
        return signUpPresenter;
    }

    @Override
    protected SignUpView initBaseView() {
        return this;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The three text fields are used without null checks, so they must already be bound when
        // this runs after the superclass call.
        textHeader.setText(R.string.sign_up_header_1);
        textBody.setText(R.string.sign_up_header_2);
        textCallToAction.setText(R.string.sign_up_or_text);
    }

    @Override
    public void goToInfoPage(String type, String token) {
        // The token is passed to the info screen's password setting, alongside the provider type.
        new InfoActivity.Builder()
                .providerType(type)
                .password(token).start(this);
    }

    public static class SignUpBuilder extends Builder<SignUpBuilder, SignUpActivity> {
        @Override
        protected Class<SignUpActivity> initClass() {
            // Tells the shared builder which activity class to launch.
            return SignUpActivity.class;
        }
    }


}
