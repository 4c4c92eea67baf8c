/*
 * Presents a step with two buttons. The primary opens an alert dialog with an order message, and
 * the secondary continues through action_AngleBracketOrder_to_AngleBracketInstall. Only the
 * secondary button advances, so showing the dialog leaves the user on this screen. The close
 * action is shown in the toolbar.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.sentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSentryAngleBracketOrderBinding;

public class AngleBracketOrderFragment extends NavComponentBaseFragment {
    public AngleBracketOrderFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentSentryAngleBracketOrderBinding binding =
                FragmentSentryAngleBracketOrderBinding.inflate(inflater, container, false);

        binding.getRoot().setActionButtonClickListeners(
                v -> onPrimaryButtonClicked(),
                v -> navController.navigate(R.id.action_AngleBracketOrder_to_AngleBracketInstall));

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeActionCopy = closeAction;

        closeActionCopy.setVisible(true);
    }

    private void onPrimaryButtonClicked() {
        // The contact text is passed as a format argument into the string resource, so that
        // resource must hold a matching placeholder.
        String message = getString(
                R.string.sentry_mount_angle_bracket_order_message,
                "feedback@vendor.example");

        // A new dialog is built and shown on each click, and nothing keeps a reference to it. The
        // OK button has no listener, so it only dismisses.
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }
}
