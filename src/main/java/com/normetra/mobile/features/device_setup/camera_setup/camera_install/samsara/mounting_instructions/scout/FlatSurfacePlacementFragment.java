/*
 * Scout flat-surface placement step. Its body is formatted as numbered steps. Unlike the
 * wall-mount steps, its action button does not navigate. It ends the mounting flow by setting the
 * exit signal on the activity-scoped ScoutMountingInstructionsViewModel.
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
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentScoutFlatSurfacePlacementBinding;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.util.Objects;

public class FlatSurfacePlacementFragment extends NavComponentBaseFragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_scout_flat_surface_placement, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    FragmentScoutFlatSurfacePlacementBinding binding = FragmentScoutFlatSurfacePlacementBinding.bind(view);
    // requireNonNull fails fast if the layout provides no body view.
    TextView bodyView = Objects.requireNonNull(binding.contentView.getBodyView());
    // The string resource is wrapped so its numbered steps get a leading margin, and the target
    // text view is handed to the builder for this.
    bodyView.setText(new SpannableStringBuilder(requireContext(), R.string.wireless_indoor_install_mount_flat_surface_body)
        .addNumberedStepsLeadingMargin(bodyView)
        .build());

    binding.contentView.setActionButtonClickListeners(v -> onNextClicked(), null);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    closeAction.setVisible(true);
  }

  private void onNextClicked() {
    // The provider is keyed to the activity, so it returns the one
    // ScoutMountingInstructionsViewModel instance shared by the activity's fragments. A
    // fragment-scoped provider would return a separate instance.
    new ViewModelProvider(requireActivity())
        .get(ScoutMountingInstructionsViewModel.class)
        .setExitSignal(true);
  }
}
