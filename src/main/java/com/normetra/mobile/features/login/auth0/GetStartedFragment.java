/*
 * Runs the entry screen of the login flow. Each time the fragment resumes, it asks the view model
 * whether this app version is supported. It shows a progress bar and sets a 10-second timeout. The
 * first of the observer or the timeout to call onGetSupportedAppInfo hides the progress bar and
 * reveals sign-in and create-account, or shows an unsupported-version dialog. onStop cancels both
 * the request and the timeout. Sign-in and sign-up need a network connection. Holding two fingers
 * on sign-in for three seconds switches to a demo account instead.
 */
package com.normetra.mobile.features.login.auth0;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.TheActivityContract;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.databinding.FragmentGetStartedBinding;
import com.normetra.mobile.demo.DemoUserAccountKt;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.dashboard.VeryLongClickListener;
import com.normetra.mobile.features.dashboard.no_connection.ErrorType;
import com.normetra.mobile.utils.NavigationUtils;
import com.normetra.mobile.utils.Utility;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.koin.android.compat.ViewModelCompat;

/**
 * Fragment for the login and signup flow
 */
public class GetStartedFragment extends NavComponentBaseFragment {
	private LiveData<Boolean> supportedAppInfoLiveData;
	private LoginViewModel loginViewModel;
	private FragmentGetStartedBinding binding;
	/**
	 * Carries only the version-check timeout, so clearing all of its callbacks clears just that
	 * timeout.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Registered as a field so registration happens before the fragment is created; the result of
	 * the launched activity is ignored.
	 */
	private final ActivityResultLauncher<TheActivityStartDestination> theActivityLauncher =
			registerForActivityResult(new TheActivityContract(), (a) -> {
			});

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentGetStartedBinding.inflate(inflater, container, false);
		loginViewModel = ViewModelCompat.getViewModel(this, LoginViewModel.class);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.changeApiBtn.setOnClickListener((btn) -> onSettingsClicked());
		// A two-finger long press on the sign-in button starts demo mode
		binding.signinButton.setOnTouchListener(
				new VeryLongClickListener(Duration.ofSeconds(3), (multiTouch) -> {
					// Only exactly two pointers start demo mode; a long press with one finger does
					// nothing. A normal tap goes to onLoginClicked through the last argument.
					if (multiTouch.getPointerCount() == 2) {
						activateDemoMode();
					}
					// The callback is a Kotlin function type, so the lambda must return Unit.
					return kotlin.Unit.INSTANCE;
				}, (btn) -> onLoginClicked()));
		binding.createAccountButton.setOnClickListener((btn) -> onSignUpClicked());

		binding.openSourceLicenses.setOnClickListener((btn) -> onClickOpenSourceLicenses());
		binding.openSourceLicenses.setText(getString(R.string.view_open_source_licenses));
		binding.openSourceLicenses.setSize(LinkSize.Small);
		binding.openSourceLicenses.setEnabled(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new request is made on every resume, because onStop cancels the previous one.
		supportedAppInfoLiveData = loginViewModel.checkSupportedAppVersion();
		supportedAppInfoLiveData.observe(getViewLifecycleOwner(), supportedAppApiRequestObserver);
		binding.progressBar.setVisibility(View.VISIBLE);
		// If no answer arrives within 10000 ms, the request is cancelled and null is passed on.
		// Null counts as supported, so the buttons still appear.
		mHandler.postDelayed(() -> {
			cancelGetSupportedAppInfoApiRequest();
			onGetSupportedAppInfo(null);
		}, TimeUnit.SECONDS.toMillis(10)); // 10 seconds
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling both on stop keeps either path from touching the UI while the fragment is not
		// visible.
		cancelGetSupportedAppInfoApiRequest();
		mHandler.removeCallbacksAndMessages(null);
	}

	private void cancelGetSupportedAppInfoApiRequest() {
		loginViewModel.cancelGetSupportedAppInfoApiRequest();
	}

	private void onSettingsClicked() {
		navController.navigate(R.id.changeApiFragment, null, NavigationUtils.defaultNavOptions());
	}

	private void onLoginClicked() {
		// The network is checked before navigating; without it a dialog is shown and the user
		// stays here.
		if (Utility.isNetworkAvailable(requireContext())) {
			navController.navigate(
					R.id.action_to_loginFragment,
					getBundle(getString(R.string.EXTRA_AUTH0_LOGIN))
			);
		} else {
			showNoNetworkMessage();
		}
	}

	private void onSignUpClicked() {
		if (Utility.isNetworkAvailable(requireContext())) {
			// Sign-up first goes through the email check, with no arguments.
			navController.navigate(R.id.action_to_checkEmailExists);
		} else {
			showNoNetworkMessage();
		}
	}

	private void activateDemoMode() {
		Context context = requireContext();
		// Stores the demo account's id and email as the current user, then opens the dashboard.
		// Finishing this activity keeps back navigation from returning to login.
		Utility.storeUserId(context, DemoUserAccountKt.DemoUserAccount.getId());
		Utility.storeUserEmail(context, DemoUserAccountKt.DemoUserAccount.getProfile().getEmail());
		startActivity(DashboardActivity.createNewAfterLogin(context));
		requireActivity().finish();
	}

	private void onClickOpenSourceLicenses() {
		theActivityLauncher.launch(TheActivityStartDestination.OpenSourceLicenses.INSTANCE);
	}

	private void onGetSupportedAppInfo(@Nullable Boolean isSupported) {
		// This can run from the observer or from the timeout, and the first call clears the
		// pending timeout; it must still tolerate repeated calls.
		mHandler.removeCallbacksAndMessages(null);
		// Hiding the progress bar again on a repeated call has no further effect.
		binding.progressBar.setVisibility(View.GONE);

		// Only an explicit false blocks the user. Both null (timeout) and true reveal the buttons.
		if (isSupported == null || isSupported) {
			showGetStartedScreenButtons();
		} else {
			showUnsupportedVersionDialog();
		}
	}

	/**
	 * Defined as a field so the same observer instance is reused on every resume.
	 */
	private final Observer<Boolean> supportedAppApiRequestObserver = this::onGetSupportedAppInfo;

	private void showGetStartedScreenButtons() {
		binding.signinButton.setVisibility(View.VISIBLE);
		binding.createAccountButton.setVisibility(View.VISIBLE);
	}

	private Bundle getBundle(String userAction) {
		Bundle bundle = new Bundle();
		bundle.putString(getString(R.string.EXTRA_USER_GET_STARTED_ACTION), userAction);
		return bundle;
	}

	/**
	 * Has no cancel button; the only button calls Utility.openPlayStore.
	 */
	void showUnsupportedVersionDialog() {
		new MaterialAlertDialogBuilder(requireContext())
				.setTitle(R.string.unsupported_version_dialog_title)
				.setMessage(R.string.unsupported_version_dialog_msg)
				.setPositiveButton(
						R.string.unsupported_version_dialog_button,
						(dialog, which) -> Utility.openPlayStore(requireActivity())
				).create().show();
	}


	private void showNoNetworkMessage() {
		// Logs a No_Connection_Shown analytics event with reason INTERNET before showing the
		// dialog.
		Bundle bundle = new Bundle();
		bundle.putString("Reason", ErrorType.INTERNET.name());
		bundle.putString("Source", "GET user called with no network");
		Analytics.logEvent(AnalyticsEvent.No_Connection_Shown, bundle);
		// Cannot be cancelled by tapping outside or pressing back, so the user must press OK.
		new MaterialAlertDialogBuilder(requireContext())
				.setTitle(R.string.no_network_dialog_title)
				.setMessage(R.string.no_network_dialog_body)
				.setPositiveButton(R.string.ok, null)
				.setCancelable(false)
				.create()
				.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the view references; the timeout and observer must not run after this, which
		// onStop and the view lifecycle owner ensure.
		binding = null;
	}
}
