/*
 * Shows the screen that follows activation: a web page for the logged-in user fills a scroll
 * container, and two buttons lead either to camera setup or back to the Dashboard. Views must be
 * bound in onCreate before initWebView runs, because the web view and progress bar are read from
 * bound fields. When the page finishes loading, the web view replaces the progress bar and the
 * container scrolls back to the top. An analytics event records the completed activation each time
 * the screen is created.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.Analytics;
import com.normetra.mobile.Dashboard;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.Vars;
import com.normetra.mobile.models.enums.SSLocale;
import com.normetra.mobile.models.enums.SsCameraModel;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActivationCompleteActivity extends SSSimpleBaseActivity {

    /**
     * The query string ends in "uid=", so initWebView appends the logged-in user's id directly
     * with no separator.
     */
    private static final String SHARE_WITH_A_FRIEND_URL = Vars.FRONT_SITE_BASE_IP + "/refer-a-friend-app?mobile=true&uid=";

    @BindView(R.id.scrollView_share_with_friends_container)
    protected ScrollView container;
    @BindView(R.id.webview_share_with_friends)
    protected WebView webView;
    @BindView(R.id.progressbar_webview_loading)
    protected MaterialProgressBar progressBar;

    /**
     * Builds the launch intent and passes it through putNormeTraExtras, so callers get the base
     * activity's extras without adding them by hand.
     */
    public static Intent create(SSSimpleBaseActivity currentActivity) {
        Intent intent = new Intent(currentActivity, ActivationCompleteActivity.class);
        return currentActivity.putNormeTraExtras(intent);
    }

    @OnClick(R.id.set_up_camera_button)
    protected void onClickSetUpCamera() {
        Intent intent = CameraInstallActivity.create(this, false);

        // Only non-US users get the camera model preset to SIMPLICAM; US users reach the install
        // screen with no model extra.
        if(getSsUser().getCountry() != SSLocale.US) {
            intent.putExtra(getString(R.string.EXTRA_CAMERA_MODEL), SsCameraModel.SIMPLICAM);
        }

        startActivity(intent);
    }

    @OnClick(R.id.done_button)
    protected void onClickDone() {
        Intent intent = new Intent(this, Dashboard.class);
        // With CLEAR_TOP, if a Dashboard is already in the task, the activities above it, this one
        // included, are finished rather than stacking a second Dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activation_complete);
        // Must come before initWebView, which dereferences webView; before binding the field is
        // still null.
        ButterKnife.bind(this);
        initWebView();

        Analytics.logEvent(Analytics.AnalyticsEvent.Activation_Completed, getSsUser(), getCurrentSid());
    }

    //region Toolbar options.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_only_x, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_close) {
            // The close action takes the same path as the Done button, and the item still goes on
            // to the superclass handler.
            onClickDone();
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showWebView(true);
                scrollToTop();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(SHARE_WITH_A_FRIEND_URL + getLoggedUserID());
    }

    private void showWebView(boolean doShow) {
        // unbind sets these fields to null, so this guard turns a late page-finished callback into
        // a no-op.
        if(webView != null && progressBar != null) {
            webView.setVisibility(doShow ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(doShow ? View.GONE : View.VISIBLE);
        }
    }

    public void scrollToTop() {
        if(container != null) {
            // Jumps to the top, also smooth-scrolls to 0,0, then gives focus to the checkmark
            // image inside the container so the view stays at the top.
            container.fullScroll(ScrollView.FOCUS_UP);
            container.smoothScrollTo(0, 0);
            ((ImageView)ButterKnife.findById(container, R.id.imageView_share_with_friends_blue_checkmark)).requestFocus();
        }
    }

    @Override
    protected String getToolbarTitle() {
        // A fixed literal, unlike AlertsPageActivity, which reads its title from a string
        // resource.
        return "Activation";
    }
}
