/*
 * Scout position-camera step, reached from the attach-camera step. Its action button does not
 * navigate onward. It sets the exit signal on the activity-scoped
 * ScoutMountingInstructionsViewModel, as the flat-surface step does.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.scout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentScoutPositionCameraBinding;

public class PositionCameraFragment extends NavComponentBaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scout_position_camera, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the already-inflated view rather than inflating a second copy.
        FragmentScoutPositionCameraBinding binding = FragmentScoutPositionCameraBinding.bind(view);

        binding.contentView.setActionButtonClickListeners(v -> onNextClicked(), null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void onNextClicked() {
        // Requesting the view model from the activity gives the same instance the other fragments
        // of the activity use, so they all see this exit signal.
        new ViewModelProvider(requireActivity())
                .get(ScoutMountingInstructionsViewModel.class)
                .setExitSignal(true);
    }
}
