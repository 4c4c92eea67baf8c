/*
 * Shows the web-based MFA setup page in a WebView, loaded only after WebViewUtils has refreshed
 * the token and prepared MFA cookies. The page talks back through a JavaScript object named
 * normetraWebappEvents, whose closeWebView finishes the activity. The native close action
 * dispatches a nativeUserRequestedClose event into the page and also schedules a fallback finish
 * two seconds later. The shared handler holds that timer; it is cleared when the page closes
 * itself or when the view is destroyed. A visited URL containing reset-password records a password
 * change in shared preferences.
 */
package com.normetra.mobile.views.account_access.mfa;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentMfaSetupWebViewBinding;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.WebViewUtils;

import java.util.concurrent.TimeUnit;

public class MfaSetupWebappViewFragment extends NavComponentBaseFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView. The WebView callbacks check it because they
     * can arrive after the view is gone.
     */
    private FragmentMfaSetupWebViewBinding binding;

    /**
     * Matched as a plain substring anywhere in a visited URL.
     */
    private final String RESET_PASSWORD = "reset-password";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MfaSetupWebappViewFragment() {
        super();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentMfaSetupWebViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page load happens in the callback passed here, not directly in onViewCreated.
        WebViewUtils.refreshTokenAndPrepareCookies(
                token -> loadWebView(),
                requireActivity(),
                WebViewUtils.CookieType.TOKEN_MFA);
    }

    private void loadWebView() {
        // JavaScript, the bridge object and DOM storage are all configured before loadUrl, so they
        // apply from the first page load.
        binding.mfaSetupWebView.getSettings().setJavaScriptEnabled(true);
        binding.mfaSetupWebView.addJavascriptInterface(new JavaScriptInterface(), "normetraWebappEvents");
        binding.mfaSetupWebView.getSettings().setDomStorageEnabled(true);
        binding.mfaSetupWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (binding != null) {
                    binding.mfaSetupProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Delegates to the string overload, which is not overridden and by default returns
                // false, so the WebView itself loads every URL.
                return this.shouldOverrideUrlLoading(webView, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (binding != null) {
                    binding.mfaSetupProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView2, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView2, url, isReload);
                // Runs for every history update, reloads included. A URL such as
                // .../reset-password?step=2 also matches.
                if (url.contains(RESET_PASSWORD)) {
                    SharedPrefUtils.storePasswordChanged(requireContext(), true);
                }
            }
        });
        binding.mfaSetupWebView.loadUrl(UrlUtils.getMfaSetupUrl());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending fallback finish so it cannot fire after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // The progress bar stays visible while the page handles the close event or the fallback
        // timer runs.
        binding.mfaSetupProgressBar.setVisibility(View.VISIBLE);
        // Finishes after 2000 ms if the page never calls closeWebView.
        handler.postDelayed(() -> requireActivity().finish(), TimeUnit.SECONDS.toMillis(2));
        // The first script creates the event in the page's global scope. The second runs from the
        // first one's result callback, so the event is dispatched only after it exists.
        binding
                .mfaSetupWebView
                .evaluateJavascript(
                        "var event = new CustomEvent("
                                + "'nativeUserRequestedClose"
                                + "');",
                        s ->
                                binding.mfaSetupWebView.evaluateJavascript(
                                        "window.dispatchEvent(event);", s1 -> {
                                        }));
    }

    /**
     * Page scripts call closeWebView as normetraWebappEvents.closeWebView. The string argument is
     * not read.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void closeWebView(String arg) {
            // Removes the fallback timer so that finish is not requested a second time by the
            // delayed task.
            handler.removeCallbacksAndMessages(null);
            requireActivity().finish();
        }
    }
}
