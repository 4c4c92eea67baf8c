/*
 * Shows a refer-a-friend web page for the current user and offers buttons to set up a camera or
 * return to the dashboard. onCreateView binds the views and starts the page load through
 * initWebView. When the page finishes, the WebViewClient shows the WebView, hides the progress bar
 * and scrolls the container to the top. Both buttons only forward to ActivationController methods.
 */
package com.normetra.mobile.views.fragments;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.controllers.ActivationController;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActivationShareWithFriendsFragment extends ActivationAbstractBaseFragment
{
    /**
     * The controller's current user id is appended after uid= when the page is loaded.
     */
    private static final String SHARE_WITH_A_FRIEND_URL =
            Vars.FRONT_SITE_BASE_IP + "/refer-a-friend-app?mobile=true&uid=";

    @BindView(R.id.scrollView_share_with_friends_container)
    protected ScrollView container;

    @BindView(R.id.webview_share_with_friends)
    protected WebView webView;

    @BindView(R.id.progressbar_webview_loading)
    protected MaterialProgressBar progressBar;


    public ActivationShareWithFriendsFragment()
    {
        // Required empty public constructor.
    }


    @OnClick(R.id.set_up_camera_button)
    protected void onClickSetUpCamera()
    {
        getController().launchCameraInstallActivity();
    }


    @OnClick(R.id.done_button)
    protected void onClickDone()
    {
        getController().jumpBackToDashboardForNewLocation();
    }


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.view_activation_share_with_friends, container, false);

        unbinder = ButterKnife.bind(this, view);

        initWebView();

        return view;
    }


    @Override
    public void onForegrounded()
    {
    }


    private void initWebView()
    {
        // Remote debugging of web content is turned on only for debuggable builds, and only from
        // KitKat on, where setWebContentsDebuggingEnabled exists.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) &&
            ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                showWebView(true);
                scrollToTop();
            }
        });
        // JavaScript is enabled before loadUrl, so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(SHARE_WITH_A_FRIEND_URL + getController().getCurrentUserId());
    }


    private void showWebView(boolean shouldShowWebView)
    {
        // The page can finish after unbind has set these fields to null, so both are checked
        // before use.
        if ((webView != null) && (progressBar != null))
        {
            webView.setVisibility(shouldShowWebView ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(shouldShowWebView ? View.GONE : View.VISIBLE);
        }
    }


    public void scrollToTop()
    {
        // Same null check as showWebView; after scrolling to the top by both methods, focus is
        // given to the checkmark image found inside the container.
        if (container != null)
        {
            container.fullScroll(ScrollView.FOCUS_UP);
            container.smoothScrollTo(0, 0);
            final ImageView view =
                    ButterKnife.findById(container, R.id.imageView_share_with_friends_blue_checkmark);
            view.requestFocus();
        }
    }


    @Override
    public void attach(ActivationController controller)
    {
        controller.setShareWithFriendsFragment(this);
    }

}
