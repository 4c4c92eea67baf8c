/*
 * Shown when an entered email belongs to an existing account, and offers two actions. The user can
 * go on to login with that email or request a password reset email. The username is read from the
 * fragment arguments in onViewCreated. Both getLoginBundle and sendResetEmail then use it. The
 * reset result arrives through LiveData and is shown as a success or error toast.
 */
package com.normetra.mobile.features.login.auth0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentEmailFoundBinding;

import org.koin.android.compat.ViewModelCompat;

public class EmailFoundFragment extends NavComponentBaseFragment {
	private LiveData<Boolean> resetEmailSentSuccessfully;
	private LoginViewModel loginViewModel;
	private FragmentEmailFoundBinding binding;
	/**
	 * Stays null when the arguments carry no username, and is passed on as null in that case.
	 */
	private String userName;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		binding = FragmentEmailFoundBinding.inflate(inflater, container, false);
		loginViewModel = ViewModelCompat.getViewModel(this, LoginViewModel.class);
		// The first listener navigates to login and the second sends the reset email.
		binding.emailFoundPage.setActionButtonClickListeners(
				(view) -> navController.navigate(R.id.action_to_loginFragment, getLoginBundle()),
				(view) -> sendResetEmail()
		);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The argument key is itself a string resource, so the key is resolved with getString
		// before lookup.
		if (getArguments() != null && getArguments()
				.getString(getString(R.string.EXTRA_AUTH0_USERNAME)) != null) {
			userName = getArguments().getString(getString(R.string.EXTRA_AUTH0_USERNAME));
		}
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		closeAction.setVisible(true);
		closeAction.setEnabled(true);
	}

	@Override
	protected void onCloseClick() {
		// Close jumps to the get-started screen instead of popping back to the email check.
		navController.navigate(R.id.action_to_getStartedFragment);
	}

	private Bundle getLoginBundle() {
		Bundle bundle = new Bundle();
		String userAction = getString(R.string.EXTRA_AUTH0_LOGIN);
		bundle.putString(getString(R.string.EXTRA_USER_GET_STARTED_ACTION), userAction);
		// Login mode plus the known username lets the login screen start with the email filled in.
		bundle.putString(getString(R.string.EXTRA_AUTH0_USERNAME), userName);
		return bundle;
	}

	private final Observer<Boolean> resetEmailSentObserver = this::chooseDisplay;

	private void chooseDisplay(Boolean resetEmailSent) {
		// True shows the reset-sent toast; false shows the generic error toast.
		if (resetEmailSent) {
			showEmailSentMessage();
		} else {
			showGenericErrorMessage();
		}
	}


	private void showEmailSentMessage() {
		requireActivity().runOnUiThread(
				() -> Toast.makeText(requireContext(), getString(R.string.reset_password_email_sent),
						Toast.LENGTH_LONG).show());
	}


	private void showGenericErrorMessage() {
		requireActivity().runOnUiThread(
				() -> Toast.makeText(requireContext(), getString(R.string.generic_error_message),
						Toast.LENGTH_LONG).show());
	}

	private void sendResetEmail() {
		// Each tap asks for a new LiveData and observes it for this view's lifecycle.
		resetEmailSentSuccessfully = loginViewModel.sendPasswordResetEmail(userName);
		resetEmailSentSuccessfully.observe(getViewLifecycleOwner(), resetEmailSentObserver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}
}
