/*
 * Branch point reached from the surface choice and from the stone and vinyl steps. The primary
 * button follows action_FlatSurface_to_AngleBracketOrder and the secondary follows
 * action_FlatSurface_to_InstallFlatBracket. Both paths later meet at the security latch step. The
 * close action is made visible in the toolbar.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.sentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSentryFlatSurfaceBinding;

public class FlatSurfaceFragment extends NavComponentBaseFragment {
    public FlatSurfaceFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSentryFlatSurfaceBinding binding = FragmentSentryFlatSurfaceBinding.inflate(inflater, container, false);

        // Order matters here: the first listener is the primary button and the second is the
        // secondary. This is one of the few steps that passes a non-null second listener.
        binding.getRoot().setActionButtonClickListeners(
                v -> navController.navigate(R.id.action_FlatSurface_to_AngleBracketOrder),
                v -> navController.navigate(R.id.action_FlatSurface_to_InstallFlatBracket));

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeActionCopy = closeAction;

        closeActionCopy.setVisible(true);
    }
}
