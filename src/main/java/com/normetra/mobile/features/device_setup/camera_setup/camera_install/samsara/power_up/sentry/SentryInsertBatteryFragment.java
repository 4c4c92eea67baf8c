/*
 * Third screen of the Sentry power-up steps, coming after the remove-battery-door screen; its
 * primary button moves on to the close-battery-door screen.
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
import com.normetra.mobile.databinding.FragmentSentryInsertBatteryBinding;

public class SentryInsertBatteryFragment extends NavComponentBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSentryInsertBatteryBinding binding = FragmentSentryInsertBatteryBinding.inflate(inflater, container, false);

        // Listeners are set in onCreateView before the root is returned, and the binding is never
        // stored, so the view needs no teardown in onDestroyView. The null gives the second button
        // no handler.
        binding.getRoot().setActionButtonClickListeners(v -> navController.navigate(R.id.action_sentryInsertBatteryFragment_to_sentryCloseBatteryDoorFragment), null);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }
}
