/*
 * A screen where the user enters a bio, either as the last sign-up step or to edit an existing
 * bio. initExtras reads providerType, password and formMode. Dagger injects the presenter, which
 * initPresenter hands to the base class. The presenter prefills the field through fillBio. The
 * action button sends the typed text to executeUserSignUp or executeUpdateBio depending on
 * formMode. The presenter then ends the flow through goToSplash or closeBio.
 */
package com.zalviren.carbon.view.bio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.credentials.CredentialsControllerModule;
import com.zalviren.carbon.dagger.controller.credentials.DaggerCredentialsControllerComponent;
import com.zalviren.carbon.provider.builder.UserInfoBuilder;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class BioActivity extends BaseToolbarActivity<BioActivityView, BioActivityPresenter> implements BioActivityView {

    @Inject
    BioActivityPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_bio)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.text_bio_header)
    protected TextView textBioHeader;
    @BindView(R.id.text_input_layout_bio)
    protected TextInputLayout textInputLayoutBio;
    @BindView(R.id.text_input_bio)
    protected TextInputEditText textInputBio;
    @BindView(R.id.button_action)
    protected Button buttonAction;

    /**
     * providerType and password are only used in sign-up mode, where they are passed on to
     * executeUserSignUp.
     */
    private String providerType;
    private String password;
    private int formMode;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // Missing string extras become "" rather than null. A missing formMode becomes 0, which
        // selects update mode.
        providerType = extras.getString("providerType", "");
        password = extras.getString("password", "");
        formMode = extras.getInt("formMode");
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // This fills the @Inject presenter field. Until it runs, initPresenter would return null.
        DaggerCredentialsControllerComponent
                .builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .credentialsControllerModule(new CredentialsControllerModule())
                .build()
                .inject(this);
    }

    @LayoutRes
    @Override
    protected int initLayoutId() {
        return R.layout.activity_bio;
    }

    @NonNull
    @Override
    protected BioActivityPresenter initPresenter() {
        return presenter;
    }

    @NonNull
    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Nullable
    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.bio_title);
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // form mode 1: sign up
        buttonAction.setText(ResourceHelper.getStringById(formMode == 1
                ? R.string.next
                : R.string.update));
    }

    @Override
    public void fillBio(String bio) {
        Logger.d(TAG, "fillBio() called with: bio = [" + bio + "]");
        textInputBio.setText(bio);
    }

    @OnClick(R.id.button_action)
    protected void onActionButtonClick() {
        Logger.d(TAG, "onActionButtonClick() called");
        // The keyboard is hidden before the request starts, so it does not cover the loading or
        // result state.
        KeyboardUtils.hideSoftKeyboard(this);
        // This repeats the formMode check used for the button label, so the label always matches
        // the action taken. For example, with formMode 1 the bio, providerType and password go to
        // sign-up.
        if (formMode == 1) {
            presenter.executeUserSignUp(providerType, password, textInputBio.getEditableText().toString());
        } else {
            presenter.executeUpdateBio(textInputBio.getEditableText().toString());
        }

    }

    @Override
    public void onHomeButtonClicked() {
        super.onHomeButtonClicked();
        // The home button ends this screen without saving the typed bio.
        finish();
    }

    @Override
    public void goToSplash() {
        // Called by the presenter once sign-up, the session reload and the sign-up log have all
        // completed.
        new SplashScreenActivity.Builder()
                .clearTask(true)
                .start(this);
    }

    @Override
    public void closeBio() {
        // close activity
        finish();
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy, while this activity is still passed as
        // the context.
        KeyboardUtils.hideSoftKeyboard(this);
        super.onDestroy();
    }

    // -------------------------------------------------------------------
    // region BioActivityView methods
    // -------------------------------------------------------------------

    @Override
    public Activity getActivity() {
        // The presenter needs a real Activity here to build its FirebaseAuthInteractorImpl in
        // attachView.
        return this;
    }

    @Override
    protected BioActivityView initBaseView() {
        return this;
    }

    // -------------------------------------------------------------------
    // endregion
    // -------------------------------------------------------------------

    // -------------------------------------------------------------------
    // region ACTIVITY BUILDER
    // -------------------------------------------------------------------

    public static class Builder extends UserInfoBuilder<Builder, BioActivity> {
        @Override
        protected Class<BioActivity> initClass() {
            // Tells UserInfoBuilder which activity class to start.
            return BioActivity.class;
        }
    }

    // -------------------------------------------------------------------
    // endregion
    // -------------------------------------------------------------------
}
