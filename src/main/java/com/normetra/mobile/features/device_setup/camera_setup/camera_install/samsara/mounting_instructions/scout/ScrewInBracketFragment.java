/*
 * Scout screw-in-bracket step. It binds its inflated layout, wires the single action button to the
 * attach-camera step, and shows the inherited close action.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.scout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentScoutScrewInBracketBinding;

public class ScrewInBracketFragment extends NavComponentBaseFragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_scout_screw_in_bracket, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the view returned by onCreateView instead of inflating a new one.
    FragmentScoutScrewInBracketBinding binding = FragmentScoutScrewInBracketBinding.bind(view);

    // The secondary listener is null, so only the primary button acts.
    binding.contentView.setActionButtonClickListeners(v -> onNextClicked(), null);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    closeAction.setVisible(true);
  }

  private void onNextClicked() {
    // NavController throws if this action is not reachable from the current destination.
    navController.navigate(R.id.action_scoutScrewInFragment_toAttachCameraFragment);
  }
}
