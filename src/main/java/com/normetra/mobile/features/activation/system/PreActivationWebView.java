package com.normetra.mobile.features.activation.system;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.data.repositories.EnvironmentRepositoryExtKt;
import com.normetra.mobile.databinding.PreActivationWebViewBinding;
import com.normetra.mobile.features.webview.CookieType;
import com.normetra.mobile.features.webview.WebViewUtils;
import com.normetra.mobile.utils.Utility;

import java.util.Collection;

import okhttp3.HttpUrl;

import org.koin.java.KoinJavaComponent;

/**
 * Reusable UI wrapper for a WebView in Pre-Activation.  Initializes WebView with correct cookies,
 * url, and js bridge.
 * Intended to be used in the @link{PreActivationActivity} WebView.
 */
@ExcludeFromCoverage
@SuppressLint("SetJavaScriptEnabled")
public class PreActivationWebView extends FrameLayout {

  private final EnvironmentRepository environmentRepository = KoinJavaComponent.get(EnvironmentRepository.class);
  private PreActivationWebViewBinding binding;
  private ActionInterface actionInterface;

  public PreActivationWebView(Context context) {
    super(context);
    init();
  }

  public PreActivationWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Inflates into this FrameLayout, so the binding binds to the view itself.
    inflate(getContext(), R.layout.pre_activation_web_view, this);
    binding = PreActivationWebViewBinding.bind(this);
  }

  public void initializeWebView(HttpUrl url, @NonNull Collection<CookieType> cookieTypes) {
    // The context must be an Activity or this cast throws. The page loads only after the cookies
    // are ready.
    WebViewUtils.refreshTokenAndPrepareCookies(
      result -> loadWebView(url),
      (Activity) getContext(),
      cookieTypes.toArray(new CookieType[0])
    );
  }

  /**
   * Do all the setup of the webView
   */
  private void loadWebView(HttpUrl url) {
    JavaScriptInterface jsi = new JavaScriptInterface();
    // JavaScript and the bridge are set up before loadUrl below, so the first page can call the
    // bridge.
    binding.preActivationWebview.getSettings().setJavaScriptEnabled(true);
    // Bridge name the web app calls; it must match the page's scripts.
    binding.preActivationWebview.addJavascriptInterface(jsi, "normetraWebappEvents");
    binding.preActivationWebview.getSettings().setDomStorageEnabled(true);
    binding.preActivationWebview.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(final WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        binding.preActivationPb.setVisibility(View.VISIBLE);
      }

      @TargetApi(Build.VERSION_CODES.N)
      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        // Only the request-based callback is overridden, so links on devices before API 24 are not
        // routed here.
        String urlToCheck = request.getUrl().toString();

        // only override the load if the url is not an internal url
        if (EnvironmentRepositoryExtKt.isInternalUrl(environmentRepository, urlToCheck)) {
          // Returning false lets the WebView load internal pages itself and keep them in its back
          // history.
          return false;
        } else {
          Utility.openUrlInBrowser(urlToCheck, getContext());
          return true;
        }
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        binding.preActivationPb.setVisibility(View.GONE);
      }
    });

    binding.preActivationWebview.loadUrl(url.toString());
  }

  public boolean canGoBack() {
    return binding.preActivationWebview.canGoBack();
  }

  public void goBack() {
    if (binding.preActivationWebview.canGoBack()) {
      binding.preActivationWebview.goBack();
    }
  }

  public void setActionInterface(ActionInterface actionInterface) {
    this.actionInterface = actionInterface;
  }

  /**
   * Interface object for the web-interface.
   */
  public class JavaScriptInterface {

    /**
     * JavaScript Interface. Web calls setupProduct() when user chooses to install a product.
     *
     * @param payload String passed in currently unused.
     */
    @JavascriptInterface
    public void setupProduct(@Nullable final String payload) {
      // A null interface means the action is dropped silently; the activity sets it before
      // loading.
      if (actionInterface != null) {
        actionInterface.onSetupProductSelected();
      }
    }

    /**
     * JavaScript Interface. Web calls goToDashboard() when ready to exit flow and return to dashboard
     *
     * @param payload String passed in currently unused.
     */
    @JavascriptInterface
    public void goToDashboard(@Nullable final String payload) {
      if (actionInterface != null) {
        actionInterface.onContinueToDashboardSelected();
      }
    }

    /**
     * JavaScript Interface. Web calls exitFlow() when ready to exit flow altogether
     */
    @JavascriptInterface
    public void exitFlow(@Nullable final String payload) {
      if (actionInterface != null) {
        actionInterface.onExitFlow();
      }
    }
  }

  /**
   * Interface for handling all actions that will occur in this view
   */
  public interface ActionInterface {

    // Forward to product installation (using CameraInstaller)
    void onSetupProductSelected();

    // Dismiss web view and return to dashboard
    void onContinueToDashboardSelected();

    // Exit PreActivation Flow.
    void onExitFlow();

  }
}
