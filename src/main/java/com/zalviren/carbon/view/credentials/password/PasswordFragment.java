/*
 * Password entry screen for an email chosen earlier. The email and a login flag come from
 * arguments written by the Builder: the email is shown as the body text, and the flag decides
 * whether the forgot-password link appears. Dagger injects the presenter. Next checks the password
 * length locally before passing email and password to the presenter, and forgot-password asks for
 * confirmation before requesting a reset. The keyboard is shown once the view is created and
 * hidden before each presenter call.
 */
package com.zalviren.carbon.view.credentials.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.credentials.CredentialsControllerModule;
import com.zalviren.carbon.dagger.controller.credentials.DaggerCredentialsControllerComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

public class PasswordFragment extends BaseFragment<PasswordFragmentView, PasswordFragmentPresenter>
        implements PasswordFragmentView {

    /**
     * The same number is formatted into the error message, so the text always matches the rule.
     */
    protected static final int MIN_PASSWORD_LENGTH = 6;

    @Inject
    protected PasswordFragmentPresenter presenter;

    @BindView(R.id.text_body)
    protected TextView textBody;

    @BindView(R.id.text_input_layout)
    protected TextInputLayout textInputLayout;

    @BindView(R.id.text_input_edit_text)
    protected TextInputEditText textInputEditText;

    @BindView(R.id.text_forgot_password)
    protected TextView textForgotPassword;

    private String email;
    private boolean isLogin;

    @Override
    protected PasswordFragmentPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_password;
    }

    @Override
    protected void getExtras(@NonNull Bundle extras) {
        super.getExtras(extras);
        // If the keys are missing, the defaults are an empty email and isLogin false, which hides
        // the forgot-password link.
        this.email = extras.getString("email", "");
        this.isLogin = extras.getBoolean("isLogin", false);
    }

    @Override
    protected View postCreateView(View view) {
        final View rootView = super.postCreateView(view);

        textBody.setText(email);
        // GONE removes the link from the layout entirely when isLogin is false.
        textForgotPassword.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Builds a component for this fragment from the app-wide component. initPresenter returns
        // the injected field, so it only yields a presenter once this injection has run.
        DaggerCredentialsControllerComponent.builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .credentialsControllerModule(new CredentialsControllerModule())
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        focusOnInputField();
    }

    @Override
    public void showErrorForInputField(String errorMessage) {
        textInputLayout.setError(errorMessage);
    }

    @OnClick(R.id.button_next)
    protected void onNextClick() {
        Logger.d(TAG, "onNextClick() called");
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        String password = textInputEditText.getEditableText().toString();
        // Example: "abc12" has 5 characters and shows the error with 6 filled in, while "abc123"
        // passes. An empty field also fails.
        if (TextUtils.isEmpty(password) || password.length() < MIN_PASSWORD_LENGTH) {
            showErrorForInputField(ResourceHelper.getStringById(R.string.valid_password_error, MIN_PASSWORD_LENGTH));
            return;
        }
        // Clears any earlier error before submitting.
        textInputLayout.setError(null);
        presenter.executeFirebase(email, password);
    }

    @OnClick(R.id.text_forgot_password)
    protected void onForgotPasswordClicked() {
        Logger.d(TAG, "onForgotPasswordClicked() called");
        // The confirm action requests a reset for the email from the arguments, while cancel only
        // closes the dialog.
        dialogManager.showDialog(R.string.login_forgot_password_title, R.string.login_forgot_password_message, (dialog, which) -> {
            presenter.executeResetPassword(email);
            KeyboardUtils.hideSoftKeyboard(getBaseActivity());
            dialog.dismiss();
        }, (dialog, which) -> dialog.dismiss());
    }

    private void focusOnInputField() {
        KeyboardUtils.showSoftKeyboard(getBaseActivity(), textInputEditText);
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, PasswordFragment> {

        private String email;
        private boolean isLogin;

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder isLogin(boolean isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle extras) {
            final Bundle bundle = super.addExtras(extras);
            // These keys must match the ones read in getExtras.
            bundle.putString("email", email);
            bundle.putBoolean("isLogin", isLogin);
            return bundle;
        }

        @Override
        protected Class<PasswordFragment> initClass() {
            return PasswordFragment.class;
        }

    }

    @Override
    protected PasswordFragmentView initBaseView() {
        // The fragment serves as its own view for the presenter.
        return this;
    }

}
