/*
 * Wraps the camera state-behavior layout, with its help MaterialButton and row SectionViewGroup,
 * beneath a ConstraintLayout root. inflate builds the tree, optionally adds it to a parent, and
 * then delegates to bind. bind resolves the two children in a set order: help button first, then
 * row section. If either is absent, construction is abandoned and an exception naming that id is
 * thrown, so callers never see a partly filled binding.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentCameraSettingsStateBehaviorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed to the layout's top-level
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton helpButton;

  @NonNull
  public final SectionViewGroup rowComponentSection;

  private FragmentCameraSettingsStateBehaviorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton helpButton, @NonNull SectionViewGroup rowComponentSection) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.rowComponentSection = rowComponentSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSettingsStateBehaviorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attach; the root is returned detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSettingsStateBehaviorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params here, rather than attaching through the inflater, keeps
    // attach control in the flag checked below.
    View root = inflater.inflate(R.layout.fragment_camera_settings_state_behavior, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSettingsStateBehaviorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Any break out of this block skips the constructor and reaches the throw with id still set to
    // the lookup that failed; a missing help button is reported even if the row section is also
    // absent, since it is checked first.
    missingId: {
      id = R.id.help_button;
      MaterialButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.row_component_section;
      SectionViewGroup rowComponentSection = ViewBindings.findChildViewById(rootView, id);
      if (rowComponentSection == null) {
        break missingId;
      }

      // Both views were found; the root must actually be a ConstraintLayout for this cast to
      // succeed.
      return new FragmentCameraSettingsStateBehaviorBinding((ConstraintLayout) rootView, helpButton,
          rowComponentSection);
    }
    // The resource name, not the integer id, goes into the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
