/*
 * Shows a web page in a WebView after refreshing a token and preparing cookies, then lets that
 * page close the activity. onCreate binds the views and starts the refresh; its callback loads the
 * page. The page can call hippoCtaClicked through a JavaScript bridge, which opens an external
 * page in the browser and finishes the activity. A progress bar is visible while each page loads,
 * and the menu's close item also finishes the activity.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.WebViewUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class HippoOfferActivity extends SSSimpleBaseActivity {
    @BindView(R.id.hippo_offer_webview) protected WebView hippoOfferWebView;
    @BindView(R.id.hippo_offer_pb) protected ProgressBar progressBar;

    public static Intent create(SSSimpleBaseActivity baseContext) {
        // Carries the NormeTra extras of the calling activity into the new intent.
        return baseContext.putNormeTraExtras(new Intent(baseContext, HippoOfferActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hippo_offer);
        toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), R.drawable.ic_arrow_left_light_gray_32dp));

        ButterKnife.bind(this);

        // The callback ignores isSuccess, so the page loads whether or not the refresh succeeded.
        WebViewUtils.refreshTokenAndPrepareCookies(
                isSuccess -> loadWebView(), this, WebViewUtils.CookieType.TOKEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_only_x_light_gray, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_close) {
            finish();
        }
        // Every item is reported as handled, not only the close item.
        return true;
    }

    private void loadWebView() {
        hippoOfferWebView.getSettings().setJavaScriptEnabled(true);
        // Pages loaded here can call the methods below under the name normetraWebappEvents,
        // which requires JavaScript to be enabled.
        hippoOfferWebView.addJavascriptInterface(new JavaScriptInterface(), "normetraWebappEvents");
        // DOM storage lets the loaded pages use local and session storage.
        hippoOfferWebView.getSettings().setDomStorageEnabled(true);
        hippoOfferWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Forwards to the String overload; WebViewClient's default there returns false, so
                // the WebView loads the link itself.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // The URL is built from the current sid.
        hippoOfferWebView.loadUrl(UrlUtils.getHippoOfferUrl(getCurrentSid()));
    }

    @Override
    protected String getToolbarTitle() {
        // An empty title leaves the toolbar showing only the back and close icons.
        return "";
    }

    public class JavaScriptInterface {
        /**
         * Methods exposed this way are called on a WebView background thread, not the UI thread;
         * the string argument is not used.
         */
        @JavascriptInterface
        public void hippoCtaClicked(String string) {
            Utility.openUrlInBrowser("https://myhippo.com/?partner=normetra&utm_source=normetra&utm_medium=app&utm_campaign=Android", HippoOfferActivity.this);
            HippoOfferActivity.this.finish();
        }
    }
}
