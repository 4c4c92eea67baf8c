/*
 * Shows the plan-upgrade web page inside a WebView and passes its results back to the app.
 * onCreate builds the page URL from the current sid and logs a view event, adding the launch
 * source when one was passed. It then refreshes the token cookies, and only in that callback sets
 * up and loads the WebView. Links from the page are routed by scheme and host: mail and phone
 * links go to system apps, same-origin links stay in the WebView, and any other link opens
 * outside. The page reports success or a token error through the injected JavaScript interface,
 * and either report closes this screen.
 */
package com.normetra.mobile.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.WebViewUtils;
import com.normetra.mobile.features.dashboard.DashboardActivity;

public class WebUpgradeActivity extends SSFlowTemplateBaseActivity {

    private WebView upgradeWebView;
    private String webViewUrl;
    private ProgressBar progressBar;


    /**
     * Builds the launch intent. When the caller is an SSSimpleBaseActivity, its extras are added
     * via putNormeTraExtras. The source extra is added only when it is non-null, and that decides
     * which analytics branch onCreate takes.
     */
    public static Intent create(Context vm, String source) {
        Intent intent = new Intent(vm, WebUpgradeActivity.class);
        if (vm instanceof SSSimpleBaseActivity) intent = ((SSSimpleBaseActivity) vm).putNormeTraExtras(intent);
        if (source != null) {
            intent.putExtra(vm.getString(R.string.EXTRA_SOURCE), source);
        }
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_upgrade);

        upgradeWebView = findViewById(R.id.upgradeWebView);
        progressBar                = findViewById(R.id.progressBar);

        // The sid and the android flag are query parameters placed after the hash route, so the
        // web app reads them from its client-side route.
        webViewUrl = UrlUtils.Urls.WEBAPP_BASE_IP + "/#/upgrade-plan?sid=" + getCurrentSid() + "&app=android";


        //Log the launch source, if one was passed
        Intent launchIntent = getIntent();
        if (launchIntent.hasExtra(getString(R.string.EXTRA_SOURCE))) {
            String source = launchIntent.getStringExtra(getString(R.string.EXTRA_SOURCE));
            Bundle metadata = new Bundle();
            metadata.putString("Source", source);
            Analytics.logEvent(AnalyticsEvent.Interactive_Upgrade_Details_Viewed, metadata);
        } else {
            Analytics.logEvent(AnalyticsEvent.Interactive_Upgrade_Details_Viewed);
        }


        // Loading waits for the token cookie refresh so that the first request already carries the
        // cookies; the callback ignores its result and just calls loadWebView.
        WebViewUtils.refreshTokenAndPrepareCookies(result ->
                this.loadWebView(),
                this,
                WebViewUtils.CookieType.TOKEN);
    }


    @Override
    protected void onClickX() {
        finish();
    }


    private void loadWebView(){
        // JavaScript and the bridge are set up before loadUrl so the page can call
        // upgradePlanSuccess or webAppTokenError once it has loaded.
        JavaScriptInterface jsInterface = new JavaScriptInterface();

        upgradeWebView.getSettings().setJavaScriptEnabled(true);
        upgradeWebView.addJavascriptInterface(jsInterface, "normetraWebappEvents");
        upgradeWebView.getSettings().setDomStorageEnabled(true);

        upgradeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                if (url.startsWith("mailto:")) {
                    WebUpgradeActivity.this.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                }
                else if(url.startsWith("tel:"))
                {
                    WebUpgradeActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                }
                else if (isWebAppUrl(url)) {
                    view.loadUrl(url);
                }
                else {
                    WebUpgradeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebUpgradeActivity.this, "No app found to open this link", Toast.LENGTH_SHORT).show();
                }
                // Returning true for every URL means the WebView never navigates on its own, so
                // same-origin pages load only through the explicit loadUrl above.
                return true; // then it is not handled by default action
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This overload delegates to the string version so both callbacks share one
                // routing rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Runs for every finished page, so the bar stays hidden after the first load.
                progressBar.setVisibility(View.GONE);
            }
        });
        upgradeWebView.loadUrl(webViewUrl);
    }


    /**
     * Compares only scheme and host, ignoring case; port and path are ignored. If the base URL has
     * no scheme or host, every URL counts as external.
     */
    private boolean isWebAppUrl(String url) {
        Uri base = Uri.parse(UrlUtils.Urls.WEBAPP_BASE_IP);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost());
    }


    @Override
    protected String getToolbarTitle() {
        return "Upgrade";
    }


    /**
     * The page script calls these methods on a background thread, not the UI thread.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void upgradePlanSuccess(String params) {
            Analytics.logEvent(AnalyticsEvent.Interactive_Upgrade_Successful);
            // The feedback event is sent only when the remote config flag is true; the analytics
            // event above is logged either way.
            if (FirebaseRemoteConfig.getInstance().getBoolean("interactive_upgrade_successful")) {
                FeedbackUtility.sendEvent(WebUpgradeActivity.this,
                                AnalyticsEvent.Interactive_Upgrade_Successful.name(),
                                getSsUser(),
                                getCurrentSid());
            }
            // On success a fresh dashboard replaces this screen.
            Intent dashboardIntent = DashboardActivity.createNew(WebUpgradeActivity.this);
            startActivity(dashboardIntent);
            finish();
        }

        @JavascriptInterface
        public void webAppTokenError(String params) {
            Analytics.logEvent(AnalyticsEvent.Interactive_Upgrade_Failed);
            finish();
            // The toast uses the WebView's context because finish has already been called on the
            // activity.
            Toast.makeText(upgradeWebView.getContext(), "Session Expired", Toast.LENGTH_SHORT).show();
        }
    }

}
