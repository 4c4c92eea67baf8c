/*
 * Asks for an email address, checks it locally, then asks the view model whether an account
 * already uses it, and routes to the next login step from the answer. A tap on continue trims the
 * text and validates it. An invalid address shows an inline error. A valid one starts a lookup
 * whose LiveData is observed for this view's lifecycle. The result picks the next screen: the
 * email-found screen, the login screen in sign-up mode, or an error toast.
 */
package com.normetra.mobile.features.login.auth0;

import android.os.Bundle;
import android.text.InputType;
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
import com.normetra.mobile.databinding.FragmentCheckWhetherEmailExistsBinding;
import com.normetra.mobile.utils.ui.UiUtils;

import org.apache.commons.lang.BooleanUtils;
import org.koin.android.compat.ViewModelCompat;

/**
 * Fragment for Email address assessment
 */

public class CheckWhetherEmailExistsFragment extends NavComponentBaseFragment {
	private LoginViewModel loginViewModel;
	private LiveData<Boolean> doesEmailExist;
	private FragmentCheckWhetherEmailExistsBinding binding;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		binding = FragmentCheckWhetherEmailExistsBinding.inflate(inflater, container, false);
		// The click listener needs loginViewModel, which the next line sets before any tap can
		// happen.
		binding.continueButton.setOnClickListener((btn) -> isUserRegistered());
		loginViewModel = ViewModelCompat.getViewModel(this, LoginViewModel.class);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Posting defers focus and keyboard until the input has been attached to the window.
		binding.emailTextInput.post(() -> {
			UiUtils.showKeyboard(requireContext());
			binding.emailTextInput.requestTextInputFocus();
		});
		binding.emailTextInput.setLabelText(getString(R.string.login_hint_email_address));
		binding.emailTextInput.setPlaceHolder(getString(R.string.login_error_email_empty));
		binding.emailTextInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// An existing error is cleared only once the new text is valid. Invalid text keeps the
		// error shown until the next continue tap.
		binding.emailTextInput.setOnValueChange(value -> {
			if (loginViewModel.isValidEmail(value)) {
				binding.emailTextInput.setError(null);
			}
			binding.emailTextInput.setText(value);
			// The listener is a Kotlin function type, so the lambda must return Unit.
			return kotlin.Unit.INSTANCE;
		});
	}

	private void isUserRegistered() {
		String emailAddress = binding.emailTextInput.getText().trim();
		if (loginViewModel.isValidEmail(emailAddress)) {
			doesEmailExist = loginViewModel.checkIfEmailExists(emailAddress);
			// Observing with the view lifecycle owner stops delivery once the view is destroyed.
			doesEmailExist.observe(getViewLifecycleOwner(), checkIfEmailExistsObserver);
		} else {
			binding.emailTextInput.setError(getString(R.string.login_error_invalid_email));
		}
	}

	private final Observer<Boolean> checkIfEmailExistsObserver = this::chooseFlow;

	/**
	 * A Boolean that may be null gives three cases. True goes to the email-found screen. False
	 * goes to the login screen in sign-up mode. Null, meaning the lookup gave no answer, shows a
	 * toast.
	 */
	private void chooseFlow(Boolean doesEmailExist) {
		if (BooleanUtils.isTrue(doesEmailExist)) {
			navController.navigate(R.id.action_to_emailFoundFragment, getUserNameBundle());
		} else if (BooleanUtils.isFalse(doesEmailExist)) {
			navController.navigate(R.id.action_to_loginFragment, getSignUpBundle());
		} else {
			showGenericErrorMessage();
		}
	}

	private Bundle getUserNameBundle() {
		Bundle bundle = new Bundle();
		String userName = loginViewModel.getUserProvidedEmail();
		bundle.putString(getString(R.string.EXTRA_AUTH0_USERNAME), userName);
		return bundle;
	}

	private void showGenericErrorMessage() {
		// The toast is routed through the UI thread, so this can be called from any thread.
		requireActivity().runOnUiThread(
				() -> Toast.makeText(requireContext(), getString(R.string.generic_error_message),
						Toast.LENGTH_LONG).show());
	}

	private Bundle getSignUpBundle() {
		Bundle bundle = new Bundle();
		String userAction = getString(R.string.EXTRA_AUTH0_SIGNUP);
		String userName = loginViewModel.getUserProvidedEmail();
		bundle.putString(getString(R.string.EXTRA_USER_GET_STARTED_ACTION), userAction);
		bundle.putString(getString(R.string.EXTRA_AUTH0_USERNAME), userName);
		return bundle;
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		closeAction.setVisible(true);
		closeAction.setEnabled(true);
	}


	@Override
	protected void onCloseClick() {
		// Navigates back first, then hides the keyboard that onViewCreated opened.
		onBackPressClick();
		UiUtils.hideKeyboard(requireContext());
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the view references; nothing may touch binding after this.
		binding = null;
	}
}
