package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.ColorRes;

import com.drarerex.frame.provider.helper.ResourceHelper;

/**
 * A WebView that shows an HTML description (an event, session or item overview). Links tapped in
 * it go to the OverrideWebViewUrlCallback instead of loading inside the view; without a callback
 * they load in place.
 */
public class DescriptionView extends WebView {

    public interface OverrideWebViewUrlCallback {
        void overrideUrl(WebView webView, String url);
    }

    private OverrideWebViewUrlCallback overrideWebViewUrlCallback;

    public DescriptionView(Context context) {
        this(context, null);
    }

    public DescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideUrl(view, request.getUrl().toString());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrl(view, url);
            }
        });
    }

    public void setOverrideWebViewUrlCallback(OverrideWebViewUrlCallback overrideWebViewUrlCallback) {
        this.overrideWebViewUrlCallback = overrideWebViewUrlCallback;
    }

    public void setDescriptionBackgroundColor(@ColorRes int colorResId) {
        setBackgroundColor(ResourceHelper.getColorIntById(colorResId));
    }

    /**
     * Loads the HTML fragment in a page that fits the view's width; a null description shows an
     * empty page.
     */
    public void loadDescription(String description) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;background:transparent;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (description == null ? "" : description) + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private boolean overrideUrl(WebView view, String url) {
        if (overrideWebViewUrlCallback == null) {
            return false;
        }
        overrideWebViewUrlCallback.overrideUrl(view, url);
        return true;
    }
}
