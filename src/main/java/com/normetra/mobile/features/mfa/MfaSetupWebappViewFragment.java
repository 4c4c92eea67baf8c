/*
 * Shows the MFA management web app in a WebView and lets the page close the activity. The
 * constructor reads the MFA base URL from the environment repository obtained through Koin. After
 * the view is created, cookies for that URL are prepared with a token refresh, and only then is
 * the page loaded. The close action asks the page to close by dispatching an event, and a
 * two-second fallback is posted on the main-thread handler. Several callbacks check the binding
 * because they can arrive after onDestroyView has cleared it.
 */
package com.normetra.mobile.features.mfa;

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
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.databinding.FragmentMfaSetupWebViewBinding;
import com.normetra.mobile.features.webview.CookieType;
import com.normetra.mobile.features.webview.WebViewUtils;
import com.normetra.mobile.utils.SharedPrefUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.koin.java.KoinJavaComponent;

public class MfaSetupWebappViewFragment extends NavComponentBaseFragment {

	private final String RESET_PASSWORD = "reset-password";
	/**
	 * This handler only ever holds the close fallback. Both the page's close call and
	 * onDestroyView clear it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final EnvironmentRepository environmentRepository;
	private final HttpUrl mfaUrl;
	private FragmentMfaSetupWebViewBinding binding;

	public MfaSetupWebappViewFragment() {
		this.environmentRepository = KoinJavaComponent.get(EnvironmentRepository.class);
		// The URL is fixed when the fragment is constructed, so a later environment change is not
		// seen by this instance.
		this.mfaUrl = environmentRepository.getApiEnvironment().getMfa();
	}

	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	) {
		binding = FragmentMfaSetupWebViewBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		WebViewUtils.refreshTokenAndPrepareCookies(
				(cookiesRefreshed -> {
					if (binding != null) {
						loadWebView();
					}
				}),
				requireActivity(),
				new CookieType[]{new CookieType.MfaToken(mfaUrl)}
		);
	}

	private void loadWebView() {
		binding.mfaSetupWebView.getSettings().setJavaScriptEnabled(true);
		// The page calls the bridge through this global name, so renaming it breaks closeWebView
		// calls from the web app.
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
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// The request overload forwards to the string overload. That overload is not
				// overridden, so it returns false and the WebView loads every URL itself.
				return shouldOverrideUrlLoading(view, request.getUrl().toString());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (binding != null) {
					binding.mfaSetupProgressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
				// Any visited URL containing the substring, reloads included, records a password
				// change.
				if (url.contains(RESET_PASSWORD)) {
					SharedPrefUtils.storePasswordChanged(requireContext(), true);
				}
			}
		});
		// The fragment replaces any fragment already in the base URL, giving
		// base#/manage-mfa?app=android as the web app's route.
		HttpUrl url = mfaUrl.newBuilder()
				.fragment("/manage-mfa?app=android")
				.build();
		binding.mfaSetupWebView.loadUrl(url.toString());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This drops a pending fallback so requireActivity is not called after the view is gone.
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
		binding.mfaSetupProgressBar.setVisibility(View.VISIBLE);
		// Finish anyway if the web app does not answer the close request in time.
		handler.postDelayed(() -> requireActivity().finish(), TimeUnit.SECONDS.toMillis(2));
		// The first script defines the event as a page global. The dispatch runs only in its
		// callback, so the event exists before it is sent.
		binding.mfaSetupWebView.evaluateJavascript(
				"var event = new CustomEvent('nativeUserRequestedClose');", (result) ->
						binding.mfaSetupWebView.evaluateJavascript(
								"window.dispatchEvent(event);", (ignored) -> {}));
	}

	public class JavaScriptInterface {

		@JavascriptInterface
		public void closeWebView(String data) {
			// This cancels the two-second fallback so it does not finish the activity a second
			// time.
			handler.removeCallbacksAndMessages(null);
			requireActivity().finish();
		}

	}
}
