/*
 * Shows vinyl-siding guidance whose body text carries a link. That text is rebuilt with a
 * clickable part that opens an order dialog, and the single action button continues through
 * action_VinylSurface_to_FlatSurface. The body text is read from the inflated view, rebuilt, and
 * set back before the view is returned. The close action in the toolbar is shown.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.sentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSentryVinylSurfaceBinding;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.util.Objects;

public class VinylSurfaceFragment extends NavComponentBaseFragment {
    public VinylSurfaceFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSentryVinylSurfaceBinding binding = FragmentSentryVinylSurfaceBinding.inflate(inflater, container, false);

        // Make link in body text clickable
        TextView bodyView = binding.getRoot().getBodyView();

        // requireNonNull throws a NullPointerException at once if the root view has no body view,
        // instead of failing later inside the builder.
        CharSequence originalBodyText = Objects.requireNonNull(bodyView).getText();

        // Think of this as a SpannableStringBuilder but it also handles ClickableSpans
        SpannableStringBuilder fancyBuilder =
                new SpannableStringBuilder(requireContext(), originalBodyText);

        // The original text is passed both to the constructor and as the text to link, together
        // with the body TextView. Clicking the link opens the order dialog.
        fancyBuilder.addLinkedText(bodyView, originalBodyText, v -> onBodyLinkClicked());

        // The built text replaces the plain text read above; without this call the link would
        // never reach the screen.
        bodyView.setText(fancyBuilder.build());

        binding.getRoot().setActionButtonClickListeners(
                v -> navController.navigate(R.id.action_VinylSurface_to_FlatSurface), null);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeActionCopy = closeAction;

        closeActionCopy.setVisible(true);
    }

    private void onBodyLinkClicked() {
        // The contact text is a format argument to the string resource, so the resource needs a
        // matching placeholder. The dialog's OK button has no listener and only closes it.
        String message = getString(
                R.string.sentry_mount_vinyl_surface_order_message,
                "feedback@vendor.example");

        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }
}
