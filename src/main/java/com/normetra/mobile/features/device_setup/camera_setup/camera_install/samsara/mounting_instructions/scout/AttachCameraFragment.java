/*
 * Scout mounting step for attaching the camera. It binds its inflated layout in onViewCreated and
 * sends the single action button to the position-camera step, with the inherited close action
 * shown in the options menu.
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
import com.normetra.mobile.databinding.FragmentScoutAttachCameraBinding;

public class AttachCameraFragment extends NavComponentBaseFragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_scout_attach_camera, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding the existing view keeps the one view returned by onCreateView instead of inflating a
    // second copy.
    FragmentScoutAttachCameraBinding binding = FragmentScoutAttachCameraBinding.bind(view);

    // The null secondary listener leaves only the primary action wired.
    binding.contentView.setActionButtonClickListeners(v -> onNextClicked(), null);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    closeAction.setVisible(true);
  }

  private void onNextClicked() {
    // NavController throws if this action is not reachable from the current destination.
    navController.navigate(R.id.action_scoutAttachCameraFragment_toPositionCameraFragment);
  }
}
