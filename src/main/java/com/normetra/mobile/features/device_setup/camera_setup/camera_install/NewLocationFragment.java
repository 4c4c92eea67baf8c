/*
 * Collects an address for a new location during camera install, creates a subscription for it
 * through the shared CameraInstallViewModel, and moves to the next step when that succeeds.
 * Tapping the primary action disables the button and posts the address together with the timezone
 * array. The result is observed: a non-null subscription navigates to the screen after
 * NEW_LOCATION, a null one shows a generic error toast, and in both cases the button is enabled
 * again.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallNewLocationScreen;
import com.normetra.mobile.network.yodaservice.responses.NewSubscription;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class NewLocationFragment extends NavComponentBaseFragment {

    private CameraInstallViewModel viewModel;
    private CameraInstallNewLocationScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallNewLocationScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
        screen.initViewsWithData(viewModel.getModel());
        screen.setActions(address -> {
            // Disabled until a result arrives, so another tap cannot post a second subscription
            // while the first request is pending.
            screen.enablePrimaryActionButton(false);
            // Observed with the view lifecycle as owner, so no result arrives after this view has
            // been destroyed.
            viewModel.postNewSubscription(address, getResources().getStringArray(R.array.timezones)).observe(getViewLifecycleOwner(), this::onNewSubscriptionCreated);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and the keyboard are requested on every resume, so returning to this screen
        // reopens the keyboard for address entry.
        screen.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }

    private void onNewSubscriptionCreated(NewSubscription newSubscription) {
        // A null subscription is the failure case; the user stays here and can retry.
        if (newSubscription != null) {
            navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.NEW_LOCATION, CameraInstallViewModel.ActionType.PRIMARY));
        } else {
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
        // Re-enabled in both branches, so a failed request leaves the button usable.
        screen.enablePrimaryActionButton(true);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Make close button visible
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen nextScreen) {
        // Only SELECT_WIFI and CHECK_VERSION navigate; any other result leaves the user on this
        // screen.
        switch (nextScreen) {
            case SELECT_WIFI:
                navController.navigate(R.id.action_newLocationFragment_to_selectWifiFragment);
                break;
            case CHECK_VERSION:
                navController.navigate(R.id.action_newLocationFragment_to_checkVersionFragment);
                break;
        }
    }
}
