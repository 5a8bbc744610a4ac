/*
 * Shows a WebView inside a MultiStateFrameLayout. The views are found when the layout is bound.
 * onViewCreated installs a WebViewClient that maps page start, finish and main-frame errors onto
 * the loading, content and error states, then loads the URL given to setUrl. The fragment is its
 * own view and has a presenter with no logic of its own.
 */
package com.drarerex.frame.view.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarerex.frame.R;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * Fragment that loads a URL in a WebView, showing the loading and error states of its page. An
 * OverrideUrlListener may take over the navigation to a URL. A back press cancels the page and
 * removes the fragment.
 */
public class WebViewFragment extends BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>> {

    /**
     * Set to true by onBackPressed before the fragment is removed.
     */
    protected boolean isUserCancelled;
    private String url;
    private OverrideUrlListener overrideUrlListener;
    private WebView webView;
    private MultiStateFrameLayout webMultiState;

    @Override
    protected int initLayoutId() {
        return R.layout.frame_fragment_web_view;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return webMultiState;
    }

    @Override
    protected View onBindView(View root) {
        // Looked up before super.onBindView runs, so initMultiStateLayout already returns the
        // found layout if the base binding asks for it.
        webView = root.findViewById(R.id.frame_web_view);
        webMultiState = root.findViewById(R.id.frame_web_multi_state);
        return super.onBindView(root);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener, or when it answers false, the WebView loads the URL itself.
                return overrideUrlListener != null && overrideUrlListener.overrideUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onLoadState();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A failed load still ends with onPageFinished; this check keeps the error state
                // from being replaced by content.
                if (getViewState() != MultiStateFrameLayout.STATE_ERROR) {
                    onContentState();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts or other subresources leave the page as it is; only
                // the main document shows the error state. A null description is shown as "null".
                if (request.isForMainFrame()) {
                    onErrorState(String.valueOf(error.getDescription()));
                }
            }
        });
        // The URL must be set before the view is created; setUrl called later does not load
        // anything.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOverrideUrlListener(OverrideUrlListener overrideUrlListener) {
        this.overrideUrlListener = overrideUrlListener;
    }

    @Override
    public boolean onBackPressed() {
        isUserCancelled = true;
        removeWebViewFragment();
        // Returning true consumes the back press, so the host does nothing more with it.
        return true;
    }

    protected void removeWebViewFragment() {
        removeSelf();
    }

    @Override
    protected BaseFragmentPresenter<BaseFragmentView> initPresenter() {
        return new WebViewPresenter();
    }

    @Override
    protected BaseFragmentView initBaseView() {
        return this;
    }

    /**
     * Asked before the WebView loads a URL; true means the listener took the URL over.
     */
    public interface OverrideUrlListener {
        boolean overrideUrl(WebView webView, String url);
    }

    public abstract static class WebBuilder<BuilderType extends WebBuilder, WebViewFragmentType extends WebViewFragment>
            extends BaseFragment.CoreBuilder<BuilderType, WebViewFragmentType> {
    }

    private static class WebViewPresenter extends BasePresenterImpl<BaseFragmentView>
            implements BaseFragmentPresenter<BaseFragmentView> {
    }
}
