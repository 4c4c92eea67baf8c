/*
 * Creates a new location for the camera install. The user enters a name, the shared
 * CameraInstallViewModel posts a new subscription with it, and the resulting sid is stored for the
 * rest of the flow. While the request runs the primary button is disabled, and it is enabled again
 * whatever the outcome. On success the step after NEW_LOCATION is chosen and mapped to Wi-Fi
 * selection or a version check.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallNewLocationScreen;

public class NewLocationFragment extends NavComponentBaseFragment {
    private CameraInstallNewLocationScreen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallNewLocationScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewsWithData(viewModel.getModel());
        screen.setActions((String newLocationName) -> {
            // Disabling the button first stops a second tap from posting a second subscription
            // while the first is pending.
            screen.enablePrimaryActionButton(false);

            // The timezone names from resources are sent along with the name, and the result is
            // observed for the view's lifetime.
            viewModel.postNewSubscription(newLocationName, getResources().getStringArray(R.array.timezones))
                    .observe(getViewLifecycleOwner(), this::onNewSubscriptionCreated);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }

    private void onNewSubscriptionCreated(SsSubscription subscription) {
        // A null subscription is taken as a failure and shown as a generic error toast, leaving
        // the user on this screen to retry.
        if (subscription != null) {
            CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
            NewLocationFragment.this.setCurrentSid(subscription.getSid());

            viewModel.setSid(subscription.getSid());
            CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.NEW_LOCATION, CameraInstallViewModel.ActionType.PRIMARY);
            navigateForward(screen);
        } else {
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }

        // This runs after both branches, so the button comes back after a failure as well as after
        // a success.
        screen.enablePrimaryActionButton(true);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case SELECT_WIFI:
                navController.navigate(R.id.action_newLocationFragment_to_selectWifiFragment);
                break;
            case CHECK_VERSION:
                navController.navigate(R.id.action_newLocationFragment_to_checkVersionFragment);
                break;
        }
    }
}
