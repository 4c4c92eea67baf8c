/*
 * Shows the flat-bracket install step on the secondary path from the flat-surface screen. Its one
 * button continues through action_InstallFlatBracket_to_SecurityLatch. This path skips the
 * angle-bracket steps and joins the other path at the same latch step. The close action in the
 * toolbar is shown.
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
import com.normetra.mobile.databinding.FragmentSentryInstallFlatBracketBinding;

public class InstallFlatBracketFragment extends NavComponentBaseFragment {
    public InstallFlatBracketFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentSentryInstallFlatBracketBinding binding =
                FragmentSentryInstallFlatBracketBinding.inflate(inflater, container, false);

        // Only the primary button gets a listener; the secondary slot is null.
        binding.getRoot().setActionButtonClickListeners(
                v -> navController.navigate(R.id.action_InstallFlatBracket_to_SecurityLatch), null);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeActionCopy = closeAction;

        closeActionCopy.setVisible(true);
    }
}
