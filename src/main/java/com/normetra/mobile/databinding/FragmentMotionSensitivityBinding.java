/*
 * Binds the motion sensitivity layout: a PageTemplateLayout root with a RadioGroup and two
 * SsRadioButton options below it. Both inflate overloads end in bind, which resolves all three by
 * id in field order. It returns a binding only when each is found and otherwise throws
 * NullPointerException naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;

public final class FragmentMotionSensitivityBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the group and both options were found beneath it.
   */
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final SsRadioButton allMotionOption;

  @NonNull
  public final RadioGroup motionTypeGroup;

  @NonNull
  public final SsRadioButton peopleOnlyOption;

  private FragmentMotionSensitivityBinding(@NonNull PageTemplateLayout rootView,
      @NonNull SsRadioButton allMotionOption, @NonNull RadioGroup motionTypeGroup,
      @NonNull SsRadioButton peopleOnlyOption) {
    this.rootView = rootView;
    this.allMotionOption = allMotionOption;
    this.motionTypeGroup = motionTypeGroup;
    this.peopleOnlyOption = peopleOnlyOption;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMotionSensitivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMotionSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params; a true attachToParent
    // adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_motion_sensitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMotionSensitivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each option is found by its own id directly under the root rather than through
    // motionTypeGroup; if all three are missing, id stops at all_motion_option because it is
    // checked first.
    missingId: {
      id = R.id.all_motion_option;
      // A view with this id that is not an SsRadioButton throws ClassCastException here rather
      // than being reported as missing.
      SsRadioButton allMotionOption = ViewBindings.findChildViewById(rootView, id);
      if (allMotionOption == null) {
        break missingId;
      }

      id = R.id.motion_type_group;
      RadioGroup motionTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (motionTypeGroup == null) {
        break missingId;
      }

      id = R.id.people_only_option;
      SsRadioButton peopleOnlyOption = ViewBindings.findChildViewById(rootView, id);
      if (peopleOnlyOption == null) {
        break missingId;
      }

      // The root has to be a PageTemplateLayout or this cast throws ClassCastException after the
      // lookups succeed.
      return new FragmentMotionSensitivityBinding((PageTemplateLayout) rootView, allMotionOption,
          motionTypeGroup, peopleOnlyOption);
    }
    // The message ends with the resource name of whichever id was recorded last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
