/*
 * Second screen of the Sentry power-up steps, reached from the remove-wall-mount screen; its
 * primary button leads to the insert-battery screen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.sentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSentryRemoveBatteryDoorBinding;

public class SentryRemoveBatteryDoorFragment extends NavComponentBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSentryRemoveBatteryDoorBinding binding = FragmentSentryRemoveBatteryDoorBinding.inflate(inflater, container, false);

        // The action id must be declared on this destination in the nav graph, since navigate
        // throws when it is not found. The null leaves the second button unhandled.
        binding.getRoot().setActionButtonClickListeners(v -> navController.navigate(R.id.action_sentryRemoveBatteryDoorFragment_to_sentryInsertBatteryFragment), null);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }
}
