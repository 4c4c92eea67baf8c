/*
 * Scout masonary wall mounting step. It shows the numbered-steps body for the masonary wall
 * instructions and sends its single action button on to the choose-location step. The inherited
 * close action is made visible in the options menu.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.scout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentScoutMasonaryWallMountingBinding;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.util.Objects;

public class MasonaryWallMountingFragment extends NavComponentBaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scout_masonary_wall_mounting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view inflated in onCreateView instead of inflating again.
        FragmentScoutMasonaryWallMountingBinding binding = FragmentScoutMasonaryWallMountingBinding.bind(view);
        // A missing body view fails here at once instead of later in setText.
        TextView bodyView = Objects.requireNonNull(binding.contentView.getBodyView());
        // The builder applies a leading margin to the numbered steps in this resource, using the
        // body view it is given.
        bodyView.setText(
                new SpannableStringBuilder(requireContext(), R.string.wireless_indoor_install_mount_masonary_wall_body)
                        .addNumberedStepsLeadingMargin(bodyView)
                        .build());

        // Only the primary button gets a listener; null leaves the secondary button unwired.
        binding.contentView.setActionButtonClickListeners(
                v -> onNextClicked(), null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void onNextClicked() {
        // NavController throws if this action is not reachable from the current destination.
        navController.navigate(R.id.action_scoutMasonaryWallFragment_toChooseLocation);
    }
}
