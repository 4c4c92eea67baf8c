/*
 * Scout mounting step for attaching the bracket. It inflates its layout, formats the body text as
 * numbered steps, and wires the primary button to the screw-in-bracket step. The main icon's
 * animation drawable is tied to the view lifecycle. Like its sibling steps, it shows the inherited
 * close action.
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
import com.normetra.mobile.databinding.FragmentScoutAttachBracketBinding;
import com.normetra.mobile.features.camera_troubleshoot.LifecycledAnimationDrawable;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.util.Objects;

public class AttachBracketFragment extends NavComponentBaseFragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_scout_attach_bracket, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binds to the view already inflated in onCreateView instead of inflating a second copy.
    FragmentScoutAttachBracketBinding binding = FragmentScoutAttachBracketBinding.bind(view);

    // If the layout has no body view, this fails at once with a NullPointerException instead of
    // failing later in setText.
    TextView bodyView = Objects.requireNonNull(binding.contentView.getBodyView());
    bodyView.setText(
        new SpannableStringBuilder(requireContext(),
            R.string.wireless_indoor_install_mount_wall_attach_bracket_body)
            .addNumberedStepsLeadingMargin(bodyView)
            .build());

    // There is only a primary action; the secondary listener is null.
    binding.contentView.setActionButtonClickListeners(
        v -> onNextClicked(), null);

    // The observer is added to the view lifecycle, not the fragment lifecycle, so the drawable
    // follows this view instance, and a new observer comes with each recreated view.
    getViewLifecycleOwner().getLifecycle()
        .addObserver(new LifecycledAnimationDrawable(
            binding.contentView.getMainIconAnimationDrawable()));
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    closeAction.setVisible(true);
  }

  private void onNextClicked() {
    navController.navigate(R.id.action_scoutAttachToWallFragment_to_screwInBracketFragment);
  }
}
