package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SpinnerAlertDialogBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import javax.inject.Inject;

public class SettingsFragment extends BaseToolbarFragment<SettingsView, SettingsPresenter> implements SettingsView {

    /**
     * initPresenter returns this field, so it is non-null only after initDagger has injected it.
     */
    @Inject protected SettingsPresenter presenter;
    @Inject protected OpenUriProvider openUriProvider;
    @BindView(R.id.multiStateFrameLayout_settings) protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.text_version) protected TextView textVersion;
    @BindView(R.id.text_rate_us) protected TextView textRateUs;
    @BindView(R.id.text_language_value) protected TextView textLanguageValue;
    @BindView(R.id.text_feedback) protected TextView textFeedback;
    @BindView(R.id.text_copyright) protected TextView textCopyright;
    /**
     * Supplied by the Builder, or created in getMeSubComponent when it is still null.
     */
    protected MeSubComponent meSubComponent;

    @Override
    protected SettingsPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SettingsView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.settings_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        getBaseActivity().onBackPressed();
    }

    @Override
    protected View postCreateView(View rootView) {
        // The bound view fields are used only after the base call has run.
        View view = super.postCreateView(rootView);

        textVersion.setText(ResourceHelper.getStringById(R.string.settings_version,
                CarbonAppInfoHelper.getVersionName()));
        // The year is formatted from the current time with the pattern "yyyy", so a clock in 2031
        // gives the text "2031".
        textCopyright.setText(ResourceHelper.getStringById(R.string.settings_copyright,
                DateHelper.getDateAsString(DateHelper.getNowMillis(), "yyyy")));

        // White-label builds hide the rate-us entry, so onRateUsClick cannot be reached there.
        if (CarbonAppInfoHelper.isWhiteLabel()) {
            textRateUs.setVisibility(View.GONE);
        }

        // Shows the display name of the stored language key, which changeLanguage later updates.
        textLanguageValue.setText(LocaleManager.getVisibleName(
                LocaleManager.getLanguage(getBaseActivity())));

        return view;
    }

    //--------------------------------------------------------------------------------------------//
    //  Dagger
    //--------------------------------------------------------------------------------------------//

    @Override
    protected void initDagger() {
        super.initDagger();

        getMeSubComponent().createSettingsSubComponent(new SettingsModule()).inject(this);
    }

    //--------------------------------------------------------------------------------------------//
    //  Click Listener
    //--------------------------------------------------------------------------------------------//

    @OnClick(R.id.text_feedback) protected void onFeedbackClick() {
        Logger.d(TAG, "onFeedbackClick() called");

        // dialogManager comes from the base fragment.
        dialogManager.showReportDialog();
    }

    @OnClick(R.id.text_rate_us) protected void onRateUsClick() {
        Logger.d(TAG, "onRateUsClick() called");

        // The package name fills both the store URI and the fallback web URL.
        String appPackageName = ResourceHelper.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    ResourceHelper.getStringById(R.string.settings_rate_us_uri_link, appPackageName)));

            // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK open it in a separate task.
            int flag = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

            intent.addFlags(flag);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // When no app can handle the store URI, the error is logged and the web URL is opened
            // instead.
            BreadcrumbHelper.e(TAG, "onRateUsClick: ", e);
            OpenUriProvider.openActionView(getBaseActivity(),
                    ResourceHelper.getStringById(R.string.settings_rate_us_url, appPackageName));
        }
    }

    @OnClick(R.id.text_legal) protected void onLegalClick() {
        Logger.d(TAG, "onLegalClick() called");

        openUriProvider.openUrl(ResourceHelper.getStringById(R.string.privacy_policy_url));
    }

    @OnClick(R.id.text_log_out) protected void onLogOutClick() {
        Logger.d(TAG, "onLogOutClick() called");

        presenter.logout();
    }

    @OnClick(R.id.text_delete_account) protected void onDeleteAccountClick() {
        Logger.d(TAG, "onDeleteAccountClick() called");

        // The confirm action sits on the negative button and the neutral button only logs, so
        // checkDelete runs only when the user confirms.
        dialogManager.showDialog(new AlertDialogBuilder()
                .title(R.string.settings_confirm_your_action)
                .message(R.string.settings_sure_text_account_delete)
                .onNegativeText(R.string.confirm)
                .onNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() positive called with: dialog = [" + dialog + "], which = [" + which + "]");

                        presenter.checkDelete();
                    }
                })
                .onNeutralClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                })
        );
    }

    @OnClick(R.id.text_powered_by_socio) protected void onPoweredBySocioClick() {
        Logger.d(TAG, "onPoweredBySocioClick() called");

        openUriProvider.openUrl(ResourceHelper.getStringById(R.string.socio_web_home_url));
    }

    /**
     * Single.create is lazy, so the dialog appears only on subscription. The entered text is
     * emitted through the input listener, and the neutral button ends the Single with an
     * OnPurposeException that carries a user-facing message.
     */
    @Override
    public Single<String> getPasswordFromUser() {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                dialogManager.showDialog(new AlertDialogBuilder()
                        .title(R.string.settings_confirm_your_action)
                        .message(R.string.settings_sure_text_account_delete_password)
                        .onPositiveText(R.string.confirm)
                        .hasEditText(true)
                        .hasEmptyCheck(true)
                        .isPassword(true)
                        .cancelable(false)
                        .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                            @Override
                            public void OnEditTextInputPost(String input) {
                                Logger.d(TAG, "OnEditTextInputPost() called");

                                emitter.onSuccess(input);
                            }
                        })
                        .editTextHint(ResourceHelper.getStringById(R.string.hint_password))
                        .onNeutralClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");

                                // The message string travels with the error so the subscriber can
                                // show it to the user.
                                emitter.onError(new OnPurposeException(
                                        ResourceHelper.getStringById(R.string.settings_sure_text_account_delete_password_valid_error)));
                            }
                        })
                );
            }
        });
    }

    @Override
    public void goToSplash() {
        // clearTask(true) restarts the app at the splash screen with the current task cleared;
        // changeLanguage uses it, and the presenter can call it through the view.
        new SplashScreenActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    //--------------------------------------------------------------------------------------------//
    //  Spinner
    //--------------------------------------------------------------------------------------------//

    @OnClick(R.id.frame_language) protected void onFrameLanguageClick() {
        Logger.d(TAG, "onFrameLanguageClick() called");

        // The stored key and its position pre-select the current language in the spinner.
        final String currentLanguageKey = LocaleManager.getLanguage(getBaseActivity());
        final int currentPosition = LocaleManager.getPosition(currentLanguageKey);

        // A one-element array lets the anonymous listeners replace the chosen key, since captured
        // locals must be effectively final.
        final String[] languageKeyResult = new String[]{currentLanguageKey};

        dialogManager.showSpinnerDialog(new SpinnerAlertDialogBuilder()
                .title(R.string.settings_language)
                .items(ResourceHelper.getStringArrayById(R.array.language_name_list))
                .singleChoiceClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");

                        // The tapped index is turned into a key, so language_name_list must list
                        // languages in the same order as LocaleManager's keys.
                        languageKeyResult[0] = LocaleManager.getLanguageKey(which);
                    }
                })
                .preSelectedChoice(currentPosition)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");

                        // Only a different choice opens the confirm dialog; if the current key is
                        // "en" and the user picks "en" again, OK just closes the spinner.
                        if (!currentLanguageKey.equals(languageKeyResult[0])) {
                            dialogManager.showDialog(new AlertDialogBuilder()
                                    .title(R.string.settings_confirm_your_action)
                                    .messageText(ResourceHelper.getStringById(R.string.settings_sure_language_change,
                                            LocaleManager.getVisibleName(languageKeyResult[0])))
                                    .onNegativeText(R.string.confirm)
                                    .onNegativeClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Logger.d(TAG, "onClick() positive called with: dialog = [" + dialog + "], which = [" + which + "]");

                                            // The switch happens only after this second
                                            // confirmation.
                                            changeLanguage(languageKeyResult[0]);
                                        }
                                    })
                                    .onNeutralClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Logger.d(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]");
                                        }
                                    })
                            );
                        }
                    }
                })
        );
    }

    /**
     * Stores the new locale, updates the label, then restarts through the splash screen so every
     * screen reloads in the new language.
     */
    private void changeLanguage(String languageStr) {
        // language
        LocaleManager.setNewLocale(getBaseActivity(), languageStr);
        // UI
        textLanguageValue.setText(LocaleManager.getVisibleName(languageStr));

        goToSplash();
    }

    /**
     * Hides the keyboard before launching the sign-in intent. Request code 9001 comes back through
     * onActivityResult, where the presenter has to recognise it.
     */
    @Override
    public final void signInGooglePlus(Intent intent){
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        startActivityForResult(intent, 9001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter, not only those with request code 9001.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    //--------------------------------------------------------------------------------------------//
    //  Builder
    //--------------------------------------------------------------------------------------------//

    protected void setMeSubComponent(MeSubComponent meSubComponent) {
        this.meSubComponent = meSubComponent;
    }

    /**
     * Lazy creation depends on HomeActivity's static controller component already existing.
     */
    private MeSubComponent getMeSubComponent() {
        if (meSubComponent == null) {
            meSubComponent = HomeActivity.getHomeControllerComponent().createMeSubComponent(new MeModule());
        }

        return meSubComponent;
    }

    /**
     * Carries an optional MeSubComponent onto the new fragment; if it is null, the fragment builds
     * its own in getMeSubComponent.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, SettingsFragment> {
        private MeSubComponent meSubComponent;

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        protected Class<SettingsFragment> initClass() {
            return SettingsFragment.class;
        }

        @Override
        public SettingsFragment build() {
            // super.build creates an instance of the class from initClass before the component is
            // set on it.
            SettingsFragment fragment = super.build();
            fragment.setMeSubComponent(meSubComponent);
            return fragment;
        }
    }
}
