/*
 * Scout install checklist screen. It inflates its layout, wires the primary action button to
 * navigate to the scout battery-charged screen, and forces the close action visible in the options
 * menu.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.scout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentScoutInstallChecklistBinding;

public class ScoutInstallChecklistFragment extends NavComponentBaseFragment {

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        FragmentScoutInstallChecklistBinding binding =
                FragmentScoutInstallChecklistBinding.inflate(inflater, container, false);

        // Only the first listener gets a handler here. Navigation goes through the nav graph
        // action, so the target screen must be reachable from this fragment's destination.
        binding.getRoot().setActionButtonClickListeners(
                view -> {
                    navController.navigate(R.id.action_scoutInstallChecklistFragment_to_scoutBatteryChargedFragment);
                },
                null
        );

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The super call runs first so the base menu setup happens before the close item is made
        // visible.
        super.onPrepareOptionsMenu(menu);

        // Ensure the close action is visible
        closeAction.setVisible(true);
    }
}
