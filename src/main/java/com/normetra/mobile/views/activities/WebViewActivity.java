/*
 * Shows the page named by the destination_url extra in a WebView with JavaScript on. The title
 * comes from the toolbar_title extra, or the app name when that extra is missing, and the toolbar
 * action button is hidden.
 */
package com.normetra.mobile.views.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;

public class WebViewActivity extends SSSettingsBaseActivity {

    public static final String URL_INTENT_KEY = "destination_url";
    public static final String TOOLBAR_TITLE_INTENT_KEY = "toolbar_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_viewer);
        initWebView((WebView)findViewById(R.id.webview_viewer));
        setToolbarActionButtonVisibility(false);
    }

    private void initWebView(WebView webView) {
        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String destinationUrl) {
                        // Every link, external ones included, loads in this same WebView;
                        // returning true skips the default handling.
                        view.loadUrl(destinationUrl);
                        return true;
                    }
                });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(URL_INTENT_KEY));
    }

    @Override
    protected String getToolbarTitle() {
        String toolbarTitleText = getIntent().getStringExtra(TOOLBAR_TITLE_INTENT_KEY);
        return toolbarTitleText != null ? toolbarTitleText : getString(R.string.app_name);
    }


}
