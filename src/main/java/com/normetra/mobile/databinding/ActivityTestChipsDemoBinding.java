/*
 * Binds the activity_test_chips_demo layout, whose root is a ConstraintLayout, to two typed
 * children: a LinearLayout container and a DecorativeChip. inflate builds the tree and hands it to
 * bind. bind finds both views by id and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.DecorativeChip;

public final class ActivityTestChipsDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout decorativeChipsContainer;

  @NonNull
  public final DecorativeChip greenChip;

  private ActivityTestChipsDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout decorativeChipsContainer, @NonNull DecorativeChip greenChip) {
    this.rootView = rootView;
    this.decorativeChipsContainer = decorativeChipsContainer;
    this.greenChip = greenChip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestChipsDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestChipsDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, with parent only shaping layout params. When attachToParent is
    // true, the addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_chips_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestChipsDemoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the failed id; if the container is
    // missing, greenChip is never looked up.
    missingId: {
      id = R.id.decorative_chips_container;
      LinearLayout decorativeChipsContainer = rootView.findViewById(id);
      if (decorativeChipsContainer == null) {
        break missingId;
      }

      id = R.id.greenChip;
      DecorativeChip greenChip = rootView.findViewById(id);
      if (greenChip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both children
      // were found.
      return new ActivityTestChipsDemoBinding((ConstraintLayout) rootView,
          decorativeChipsContainer, greenChip);
    }
    // With only greenChip absent, id is R.id.greenChip here and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
