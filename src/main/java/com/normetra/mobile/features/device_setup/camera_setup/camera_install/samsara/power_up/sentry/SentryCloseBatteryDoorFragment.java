/*
 * Last screen of the Sentry power-up steps. Its button ends the module by calling
 * onNavigateOutOfModule on the activity-scoped power-up view model, instead of navigating to
 * another destination. The binding stays a local variable that only the click lambda captures, so
 * no onDestroyView cleanup is needed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.sentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSentryCloseBatteryDoorBinding;

public class SentryCloseBatteryDoorFragment extends NavComponentBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSentryCloseBatteryDoorBinding binding = FragmentSentryCloseBatteryDoorBinding.inflate(inflater, container, false);
        // Using the activity as owner makes this the same instance that other fragments of that
        // activity get.
        SentryPowerUpViewModel model = new ViewModelProvider(requireActivity()).get(SentryPowerUpViewModel.class);

        binding.getRoot().setActionButtonClickListeners(v -> model.onNavigateOutOfModule(), null);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }
}
