/*
 * Runs the e-mail step of login and sign-up. The action button checks the typed address against
 * Android's e-mail pattern and passes a valid one to the presenter, which may call back
 * openPasswordPage. That method puts a PasswordFragment into the credentials frame and adds it to
 * the back stack, and a back-stack listener shows or hides the frame to match. Provider buttons
 * and activity results go straight to the presenter, and subclasses choose login or sign-up
 * behaviour by overriding isLoginPage.
 */
package com.zalviren.carbon.view.credentials;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.credentials.password.PasswordFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The screen login and sign-up share: an e-mail field with its action button, the Facebook,
 * Google and LinkedIn buttons, and a frame over them for the password page. Back closes the
 * password page first.
 */
public abstract class BaseCredentialsActivity<V extends BaseCredentialsView, P extends BaseCredentialsPresenter<V>>
        extends BaseActivity<V, P> implements BaseCredentialsView {

    @Inject
    protected OpenUriProvider openUriProvider;

    @BindView(R.id.multiStateFrameLayout_credentials)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.text_input_layout_email)
    protected TextInputLayout textInputLayoutEmail;
    @BindView(R.id.text_input_email)
    protected TextInputEditText textInputEmail;
    @BindView(R.id.button_action)
    protected Button buttonAction;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_credentials;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The password frame covers the e-mail step only while a page is on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                findViewById(R.id.frame_credentials).setVisibility(
                        getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * True on the login screen: the password page then signs in and offers a password reset.
     */
    protected boolean isLoginPage() {
        return false;
    }

    @OnClick(R.id.button_action)
    protected void onActionButtonClick() {
        Logger.d(TAG, "onActionButtonClick() called");
        // The keyboard is hidden on every tap, including one whose address then fails the check.
        KeyboardUtils.hideSoftKeyboard(this);
        String email = textInputEmail.getEditableText().toString().trim();
        // An invalid address sets the error on the layout and returns without calling the
        // presenter.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            textInputLayoutEmail.setError(ResourceHelper.getStringById(R.string.valid_email_error));
            return;
        }
        // Clearing the error removes any message left from an earlier invalid attempt once a valid
        // address is sent.
        textInputLayoutEmail.setError(null);
        presenter.checkEmailForPassword(email);
    }

    @OnClick(R.id.button_facebook)
    protected void onFacebookClick() {
        Logger.d(TAG, "onFacebookClick() called");
        presenter.loginWithFacebook();
    }

    @OnClick(R.id.button_google)
    protected void onGoogleClick() {
        Logger.d(TAG, "onGoogleClick() called");
        presenter.loginWithGoogle();
    }

    @OnClick(R.id.button_linkedin)
    protected void onLinkedInClick() {
        Logger.d(TAG, "onLinkedInClick() called");
        presenter.loginWithLinkedIn();
    }

    @Override
    public void openPasswordPage(String email) {
        // The true argument adds the page to the back stack, which makes the listener show the
        // frame and lets onBackPressed pop it. isLoginPage tells the page whether to sign in.
        replaceFragment(R.id.frame_credentials, new PasswordFragment.Builder()
                .email(email)
                .isLogin(isLoginPage())
                .build(), true);
    }

    /**
     * Retry on the error state goes back to the form, to try again.
     */
    @Override
    public void onRetry() {
        // Only the content state is shown again; no request is repeated, so the user must tap
        // again.
        onContentState();
    }

    @Override
    public void onBackPressed() {
        // Default Back handling runs only when popBackStack returns false, so an open password
        // page closes before the activity.
        if (!popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after super: the presenter handles the Google sign-in request
        // code itself and passes any other code to the Facebook callback manager.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Concrete screens extend this with their own activity class, as LoginActivity.LoginBuilder
     * does with initClass.
     */
    public abstract static class Builder<B extends Builder, A extends BaseCredentialsActivity>
            extends BaseActivity.CoreBuilder<B, A> {
    }
}
