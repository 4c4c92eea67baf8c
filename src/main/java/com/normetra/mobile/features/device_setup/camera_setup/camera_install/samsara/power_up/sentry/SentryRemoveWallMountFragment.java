/*
 * First screen of the Sentry power-up steps. It shows an animated icon and leads to the
 * remove-battery-door screen when its primary button is tapped.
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
import com.normetra.mobile.databinding.FragmentSentryRemoveWallMountBinding;
import com.normetra.mobile.features.camera_troubleshoot.LifecycledAnimationDrawable;

public class SentryRemoveWallMountFragment extends NavComponentBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSentryRemoveWallMountBinding binding = FragmentSentryRemoveWallMountBinding.inflate(inflater, container, false);

        // The icon's animation drawable is wrapped in an observer on the view lifecycle rather
        // than the fragment's. That way it receives this view's lifecycle events, not those of the
        // fragment, which keep coming while the fragment sits on the back stack without a view.
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycledAnimationDrawable(binding.getRoot().getMainIconAnimationDrawable()));
        binding.getRoot().setActionButtonClickListeners(v -> navController.navigate(R.id.action_sentryRemoveWallMountFragment_to_sentryRemoveBatteryDoorFragment), null);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }
}
