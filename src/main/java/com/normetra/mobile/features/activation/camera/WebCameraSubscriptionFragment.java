/*
 * Shows the web camera subscription page in a WebView and bridges its JavaScript callbacks back
 * into the app. It takes the URL from the view model the activity already filled, refreshes token
 * cookies, and only then loads the page with JavaScript, DOM storage and a bridge object named
 * normetraWebappEvents. Link taps are routed to the mail app, the dialer, the WebView itself or
 * the external browser. The bridge marks the subscription complete on success, or shows an error
 * and finishes the activity on failure.
 */
package com.normetra.mobile.features.activation.camera;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.data.repositories.EnvironmentRepositoryExtKt;
import com.normetra.mobile.databinding.WebviewWithPbBinding;
import com.normetra.mobile.features.webview.CookieType;
import com.normetra.mobile.features.webview.WebViewUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

/**
 * Fragment to hold web-view for web camera subscription.
 */
public class WebCameraSubscriptionFragment extends NavComponentBaseFragment {

  private final EnvironmentRepository environmentRepository = KoinJavaComponent.get(EnvironmentRepository.class);
  private WebCameraSubscriptionViewModel viewModel;
  private WebviewWithPbBinding binding;
  private String webViewUrl;
  private Menu actionMenu;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = WebviewWithPbBinding.inflate(inflater, container, false);
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    UiUtils.hideKeyboard(requireContext());

    // share an instance of the viewmodel with the activity parent
    viewModel = ViewModelCompat.getViewModel(requireActivity(), WebCameraSubscriptionViewModel.class);

    // Depends on the activity's initViewModels having already called setData, because getUrl
    // builds its string from the URL stored there.
    webViewUrl = viewModel.getUrl();

    if (webViewUrl != null) {
      // Loading waits for the token refresh callback so the cookies are in place before the first
      // request; with a null URL the page is never loaded.
      WebViewUtils.refreshTokenAndPrepareCookies(
        result -> loadWebView(),
        getActivity(),
        viewModel.cookieTypes().toArray(new CookieType[0])
      );
    }
  }

  @Override
  public void onPrepareOptionsMenu(@NonNull Menu optionsMenu) {
    super.onPrepareOptionsMenu(optionsMenu);
    // Kept so exitFragment can later trigger the close menu action.
    actionMenu = optionsMenu;
    closeAction.setVisible(true);
  }

  /**
   * Do all the setup of the webView
   */
  private void loadWebView() {
    JavaScriptInterface jsi = new JavaScriptInterface();
    binding.webview.getSettings().setJavaScriptEnabled(true);
    binding.webview.addJavascriptInterface(jsi, "normetraWebappEvents");
    binding.webview.getSettings().setDomStorageEnabled(true);
    binding.webview.setWebViewClient(new WebViewClient() {
      // web view will override page loads and allow us to launch mailto and tel intents
      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // Always returns true, so the WebView never navigates on its own. Internal URLs are loaded
        // explicitly, mailto and tel links open the mail or dialer app, and anything else goes to
        // the browser. If no app can handle the intent, an error toast is shown.
        try {
          if (url.startsWith("mailto:")) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
          } else if (url.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
          } else if (EnvironmentRepositoryExtKt.isInternalUrl(environmentRepository, url)) {
            view.loadUrl(url);
          } else {
            Utility.openUrlInBrowser(url, requireContext());
          }
        } catch (ActivityNotFoundException e) {
          // No app handles this link on the device.
          UiUtils.showErrorToasts(getContext());
        }
        return true;
      }

      @TargetApi(Build.VERSION_CODES.N)
      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        // Newer Android versions call this overload; it delegates to the string version so both
        // paths share one routing rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        binding.progressBar.setVisibility(View.GONE);
      }
    });
    binding.webview.loadUrl(webViewUrl);
  }

  private void exitFragment() {
    actionMenu.performIdentifierAction(R.id.close_action, 0);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so the bridge methods below, which can run after the view is gone, detect that and
    // return early.
    binding = null;
  }

  /**
   * Interface object for the web-interface.
   */
  public class JavaScriptInterface {

    /**
     * JavaScript Interface. Web calls subscribeCameraSuccess() when camera subscription successfully completes
     */
    @JavascriptInterface
    public void subscribeCameraSuccess(@Nullable final String status) {
      // JavaScript bridge calls arrive on a WebView background thread, so the binding is read once
      // into a local and the work is posted to the WebView's UI thread.
      final WebviewWithPbBinding currentBinding = binding;
      if (currentBinding == null) {
        return;
      }
      currentBinding.webview.post(() -> {
        // A non-null status records success in the shared view model, which lets the activity
        // close straight to the dashboard; a null status instead triggers the close menu action.
        if (status != null) {
          viewModel.setSubscriptionCompleted(true);
        } else {
          exitFragment();
        }
      });
    }

    /**
     * JavaScript Interface. Web calls subscribeCameraFailure() if camera subscription does not complete. We will show an error and finish the activity
     */
    @JavascriptInterface
    public void subscribeCameraFailure(@Nullable final String status) {
      final WebviewWithPbBinding currentBinding = binding;
      if (currentBinding == null) {
        return;
      }
      currentBinding.webview.post(() -> {
        // The posted task can run after the fragment is detached, so the activity is checked
        // before showing the toast and finishing.
        if (getActivity() != null) {
          Toast.makeText(requireActivity(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
          requireActivity().finish();
        }
      });
    }
  }


}
