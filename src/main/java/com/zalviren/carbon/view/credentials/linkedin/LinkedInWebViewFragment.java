/*
 * Shows the LinkedIn authorization page in a web view and turns its redirect into a one-shot token
 * result. onCreate clears any stored access token, loads the authorization URL and installs a
 * listener for URLs that start with the redirect URI. That listener checks the state parameter and
 * then pushes either the code or an error into a shared PublishProcessor. getToken wraps the
 * processor as a Single. Success, or any error other than a user cancel, removes the fragment, and
 * removal calls the callback supplied through the Builder.
 */
package com.zalviren.carbon.view.credentials.linkedin;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zalviren.carbon.provider.manager.linkedinv2.LinkedInAuth2InteractorImpl;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.WebViewFragment;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

public class LinkedInWebViewFragment extends WebViewFragment {

    private static final String TAG = "LinkedInWebViewFragment";
    private OnAsyncSetter onRemoveCallback;

    /**
     * A PublishProcessor does not replay, so a subscriber only sees the code or error if it
     * subscribes through getToken before the redirect arrives.
     */
    private PublishProcessor<String> source = PublishProcessor.create();
    private WebViewFragment.OverrideUrlListener overrideUrlListenerLinkedIn = new WebViewFragment.OverrideUrlListener() {

        @Override
        public boolean overrideUrl(WebView webView, String url) {
            // Only URLs with the redirect prefix are consumed. Returning false leaves every other
            // URL to the base fragment.
            if (url.startsWith(LinkedInAuth2InteractorImpl.REDIRECT_URI_VALUE)) {
                Logger.i(TAG, "");
                Uri uri = Uri.parse(url);
                String state = uri.getQueryParameter("state");

                // A missing state, or one that differs from the interactor's value, fails the
                // stream. The error parameter is checked before the code, so a redirect carrying
                // both is treated as a failure.
                if (state != null && state.equals(LinkedInAuth2InteractorImpl.getState())) {
                    if (TextUtilsFrame.isNotEmpty(uri.getQueryParameter("error"))) {
                        Logger.e(TAG, "Error Happens");
                        source.onError(new RuntimeException("Error Happens"));
                        return true;
                    }

                    String authorizationToken = uri.getQueryParameter("code");

                    // No error parameter and no code is reported as the user refusing
                    // authorization.
                    if (authorizationToken == null) {
                        Logger.i(TAG, "The user doesn't allow authorization.");
                        source.onError(new RuntimeException("The user doesn't allow authorization."));
                    } else {
                        source.onNext(authorizationToken);
                        source.onComplete();
                    }
                } else {
                    Logger.e(TAG, "State token doesn't match");
                    source.onError(new RuntimeException("State token doesn't match"));
                }
                // Every redirect-URI match is reported as handled, whether it succeeded or failed.
                return true;
            }
            return false;
        }

    };

    /**
     * singleOrError succeeds only on exactly one value followed by completion, which is what the
     * listener emits. A cancel error is already emitted from inside removeWebViewFragment, so
     * skipping removal for it keeps that method from being re-entered.
     */
    public Single<String> getToken() {
        return source.toObservable()
                .singleOrError()
                .doOnError(new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isUserCancelled) {
                            removeWebViewFragment();
                        }
                    }
                })
                .doOnSuccess(new Consumer<String>() {

                    @Override
                    public void accept(String s) throws Exception {
                        removeWebViewFragment();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the stored token first means a fresh sign-in does not start with the previous
        // token.
        LinkedInAuth2InteractorImpl.clearAccessToken();
        setUrl(LinkedInAuth2InteractorImpl.getAuthorizationUrl());
        setOverrideUrlListener(overrideUrlListenerLinkedIn);
    }

    @Override
    public void onErrorState(String throwableMessage) {
        super.onErrorState(throwableMessage);
        // Page load errors also fail the pending token Single.
        source.onError(new RuntimeException(throwableMessage));
    }


    @Override
    protected void removeWebViewFragment() {
        super.removeWebViewFragment();
        // On a user cancel, the pending Single fails here. getToken's doOnError sees
        // isUserCancelled and does not call removal again.
        if (isUserCancelled) {
            source.onError(new RuntimeException("User has been cancelled"));
        }
        // For LinkedInLoginFragment this callback dismisses the dialog.
        onRemoveCallback.onVoid();
    }

    public static class Builder extends WebViewFragment.WebBuilder<Builder, LinkedInWebViewFragment> {

        private OnAsyncSetter onRemoveCallback;

        @Override
        protected Class<LinkedInWebViewFragment> initClass() {
            return LinkedInWebViewFragment.class;
        }

        public Builder onRemoveCallback(OnAsyncSetter onRemoveCallback) {
            this.onRemoveCallback = onRemoveCallback;
            return this;
        }

        @Override
        public LinkedInWebViewFragment build() {
            LinkedInWebViewFragment linkedInWebViewFragment = super.build();
            // The callback is copied onto the instance directly instead of going through extras
            // like the other builder options.
            linkedInWebViewFragment.onRemoveCallback = this.onRemoveCallback;
            return linkedInWebViewFragment;
        }
    }
}
