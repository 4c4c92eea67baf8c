/*
 * Shows the explanation screen that opens the MFA setup flow. The binding is inflated in
 * onCreateView, and onViewCreated wires the action button to move on to the web setup page. The
 * close action ends the whole host activity. The binding is cleared in onDestroyView so nothing
 * touches a view that is gone.
 */
package com.normetra.mobile.features.mfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentMfaGetStartedBinding;

public class MfaGetStartedFragment extends NavComponentBaseFragment {

	private FragmentMfaGetStartedBinding binding;

	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	) {
		binding = FragmentMfaGetStartedBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the first listener is given; null is passed for the second.
		binding.content.setActionButtonClickListeners(v -> onSetUpNowClick(), null);
	}

	private void onSetUpNowClick() {
		navController.navigate(R.id.action_mfaGetStartedFragment_to_mfaSetupWebappViewFragment);
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// closeAction comes from the base fragment and is shown here so the user can leave before
		// setup starts.
		closeAction.setVisible(true);
	}

	@Override
	protected void onCloseClick() {
		// Finishing the activity, rather than popping back, leaves the whole setup flow in one
		// step.
		requireActivity().finish();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

}
