/*
 * Shows an offer web page in a WebView once the session token has been refreshed and the cookies
 * prepared. The page loads only after that refresh completes. While a page loads, a progress bar
 * is shown; it is hidden when the page finishes. The page can call back into the app through a
 * JavaScript bridge: its call-to-action hook opens a fixed partner link in the external browser
 * and closes this screen. The toolbar has no title, and a close menu item finishes the activity.
 */
package com.normetra.mobile.features.affiliates;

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

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivityHippoOfferBinding;
import com.normetra.mobile.features.webview.WebViewUtils;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class HippoOfferActivity extends SSSimpleBaseActivity {
    private ActivityHippoOfferBinding binding;

    /**
     * Builds the launch intent from the calling activity so that the extras added by
     * putNormeTraExtras travel with it.
     */
    public static Intent create(SSSimpleBaseActivity activity) {
        return activity.putNormeTraExtras(new Intent(activity, HippoOfferActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityHippoOfferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), R.drawable.ic_arrow_left_light_gray_32dp));

        // The WebView is configured and loaded only inside this callback, so the offer page is
        // requested after the token refresh and cookie preparation have finished, not before.
        WebViewUtils.refreshTokenAndPrepareCookies(s -> loadWebView(), this, WebViewUtils.CookieType.TOKEN);
    }

    private void loadWebView() {
        binding.hippoOfferWebview.getSettings().setJavaScriptEnabled(true);
        // Pages in the WebView can call the JavaScriptInterface methods through the global object
        // named "normetraWebappEvents"; renaming it breaks the page's calls.
        binding.hippoOfferWebview.addJavascriptInterface(new JavaScriptInterface(), "normetraWebappEvents");
        // DOM storage is turned on together with JavaScript, so the page can use its local and
        // session storage.
        binding.hippoOfferWebview.getSettings().setDomStorageEnabled(true);

        binding.hippoOfferWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar stays visible from the start of each page load until
                // onPageFinished hides it.
                binding.hippoOfferPb.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default string-based decision, which lets the WebView itself load
                // the link rather than handing it to another app.
                return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.hippoOfferPb.setVisibility(View.GONE);
            }
        });

        // The offer URL is built from the current sid, so the page is tied to the signed-in
        // session.
        binding.hippoOfferWebview.loadUrl(UrlUtils.getHippoOfferUrl(getCurrentSid()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_only_x_light_gray, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finish();
        }
        // Returns true for every item, so any selection counts as handled, not only the close
        // action.
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        // An empty title leaves the toolbar with only the back icon and the close menu item.
        return "";
    }

    public class JavaScriptInterface {

        @JavascriptInterface
        public void hippoCtaClicked(String data) {
            Utility.openUrlInBrowser("https://myhippo.com/?partner=normetra&utm_source=normetra&utm_medium=app&utm_campaign=Android",
                    HippoOfferActivity.this);
            finish();
        }
    }
}
