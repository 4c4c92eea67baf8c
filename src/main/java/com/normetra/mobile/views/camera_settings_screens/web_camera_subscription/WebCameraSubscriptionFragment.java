/*
 * Shows the camera subscription web page inside a WebView and reacts to JavaScript callbacks from
 * that page. On view creation it reads the URL from an activity-scoped view model, refreshes the
 * token and cookies, and only then loads the page. The page calls the bridge object on success or
 * failure. A success with a message marks the subscription completed and fetches the latest
 * subscription, whose result decides where exitFragment goes; a success with a null message exits
 * at once; a failure shows an error toast and finishes the activity.
 */
package com.normetra.mobile.views.camera_settings_screens.web_camera_subscription;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.WebViewUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class WebCameraSubscriptionFragment extends NavComponentBaseFragment {

    /**
     * Taken from the shared view model; it stays null if setData was not called on it, and then no
     * page is loaded.
     */
    private String webViewUrl;
    /**
     * Captured in onPrepareOptionsMenu so exitFragment can fire the close action through it; it is
     * only set once the options menu has been prepared.
     */
    private Menu actionMenu;

    @BindView(R.id.webview)
    protected WebView subscriptionWebView;

    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    /**
     * Null until a subscription fetch returns, then false on a fetch error or the utility's
     * verdict otherwise; exitFragment treats null the same as false.
     */
    private Boolean navigateToVVFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.webview_with_pb, container, false);
        // Needed so the fragment receives onPrepareOptionsMenu, which is where actionMenu is set.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());


        // Scoped to the activity, so this is the instance shared by that activity's fragments
        // rather than a fresh, empty one.
        WebCameraSubscriptionViewModel viewModel = new ViewModelProvider(requireActivity()).get(WebCameraSubscriptionViewModel.class);
        webViewUrl = viewModel.getUrl();

        if (webViewUrl != null) {
            // The page loads only inside the callback, after the token refresh and cookie setup,
            // so the web app receives the session cookies; the callback's argument is ignored.
            WebViewUtils.refreshTokenAndPrepareCookies(b -> loadWebView(), (Activity) getContext(), WebViewUtils.CookieType.TOKEN);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        actionMenu = menu;
        closeAction.setVisible(true);
    }

    private void loadWebView() {
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        subscriptionWebView.loadUrl(webViewUrl);
        subscriptionWebView.getSettings().setJavaScriptEnabled(true);
        // The page reaches the JavaScriptInterface methods below through this name.
        subscriptionWebView.addJavascriptInterface(jsInterface, "normetraWebappEvents");

        subscriptionWebView.getSettings().setDomStorageEnabled(true);
        subscriptionWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto and tel links are handed to the email and dialer apps, and every other
                // URL loads in this same WebView; returning true in all cases keeps the WebView
                // from handling the navigation itself.
                try {
                    if (url.startsWith("mailto:")) {
                        Intent openEmailClientIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        startActivity(openEmailClientIntent);
                    } else if (url.startsWith("tel:")) {
                        Intent openPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(openPhoneIntent);
                    } else {
                        view.loadUrl(url);
                    }
                } catch (ActivityNotFoundException e) {
                    // No app handles this link on the device.
                    UiUtils.showErrorToasts(getContext());
                }
                return true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the string version so both callback
                // paths share one set of link rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The shown code never makes the progress bar visible again, so it disappears
                // after the first page finishes.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Goes to video verification only when the fetched subscription said so; otherwise, including
     * while the fetch is still pending, it fires the menu's close item as if the user had tapped
     * it.
     */
    private void exitFragment() {
        if (navigateToVVFragment != null && navigateToVVFragment) {
            navController.navigate(R.id.action_webCameraSubscriptionFragment_to_videoVerificationFragment);
        } else {
            actionMenu.performIdentifierAction(R.id.close_action, 0);
        }
    }

    private void onLatestSubscriptionReceived(SsSubscription ssSubscription) {
        // Null arrives when the request failed or returned no subscription, so a later exit takes
        // the close path.
        if (ssSubscription == null) {
            //Error getting a subscription
            navigateToVVFragment = false;
            return;
        }

        navigateToVVFragment = Utility.shouldShowVideoVerificationEnableView(ssSubscription);
    }

    public class JavaScriptInterface {
        @JavascriptInterface
        public void subscribeCameraSuccess(String message) {
            // Bridge methods are called on a WebView background thread, so the work is posted to
            // the UI thread, where the view model, the LiveData observe call and navigation must
            // run.
            subscriptionWebView.post(() -> {
                // A non-null message counts as success; a null message skips the fetch and leaves
                // the screen immediately.
                if (message != null) {
                    WebCameraSubscriptionViewModel viewModel = new ViewModelProvider(requireActivity()).get(WebCameraSubscriptionViewModel.class);
                    viewModel.setSubscriptionCompleted(true);
                    // Each success call starts a new fetch and adds one more observer bound to the
                    // fragment view's lifecycle.
                    viewModel.getLatestSubscription().observe(getViewLifecycleOwner(), (ssSubscription) -> onLatestSubscriptionReceived(ssSubscription));
                } else {
                    exitFragment();
                }
            });
        }

        @JavascriptInterface
        public void subscribeCameraFailure(String errorCause) {
            subscriptionWebView.post(() -> {
                // Skipped if the fragment is detached by the time the posted task runs, because
                // requireActivity would throw; otherwise it finishes the whole hosting activity,
                // not just this fragment.
                if (getActivity() != null) {
                    Toast.makeText(requireActivity(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                    requireActivity().finish();
                }
            });
        }
    }
}
