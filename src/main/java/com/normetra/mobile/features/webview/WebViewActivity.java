/*
 * Shows a web page inside the app, but only after the WebView safe-browsing service has started.
 * onCreate inflates the layout and starts safe browsing; its asynchronous result either sets up
 * the WebView and loads the URL passed in the intent, or runs the failure path, which shows a
 * toast, records an exception to Crashlytics and closes the screen. The toolbar title also comes
 * from the intent, with the app name as fallback.
 */
package com.normetra.mobile.features.webview;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;

import org.apache.commons.lang.BooleanUtils;

public class WebViewActivity extends SSSettingsBaseActivity {
    public static final String URL_INTENT_KEY = "destination_url";
    public static final String TOOLBAR_TITLE_INTENT_KEY = "toolbar_title";


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_webview_viewer);
        initSafeBrowsing();
        // Runs right after safe browsing is requested, so it does not wait for the asynchronous
        // result.
        setToolbarActionButtonVisibility(false);
    }

    private void initSafeBrowsing() {
        WebView myWebView = findViewById(R.id.webview_viewer);
        // Safe browsing is required here: on a WebView without this feature the page is never
        // loaded and the activity finishes.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
            WebViewCompat.startSafeBrowsing(
                    getApplicationContext(),
                    success -> {
                        // The callback value is a boxed Boolean, and BooleanUtils.isTrue treats
                        // null the same as false.
                        if (BooleanUtils.isTrue(success)) {
                            initWebView(myWebView);
                        } else {
                            initSafeBrowsingFailed("startSafeBrowsing failed");
                        }
                    }
            );
        } else {
            initSafeBrowsingFailed("startSafeBrowsing not supported");
        }
    }

    private void initSafeBrowsingFailed(String reason) {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(reason));
        finish();
    }

    private void initWebView(WebView myWebView) {
        // Overriding shouldOverrideUrlLoading and returning true keeps every followed link inside
        // this WebView instead of handing it to another app.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = myWebView.getSettings();
        // DOM storage is enabled alongside JavaScript so pages can use web storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        myWebView.loadUrl(getIntent().getStringExtra(URL_INTENT_KEY));
    }

    @Override
    protected String getToolbarTitle() {
        String toolbarTitle = getIntent().getStringExtra(TOOLBAR_TITLE_INTENT_KEY);
        // A missing extra falls back to the app name, so the toolbar always has a title.
        if (toolbarTitle == null) {
            return getString(R.string.app_name);
        }
        return toolbarTitle;
    }
}
