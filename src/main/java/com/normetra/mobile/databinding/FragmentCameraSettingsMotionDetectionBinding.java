/*
 * Binds the motion detection settings layout: a ScrollView root with five section groups and one
 * helper TextView. inflate builds the views from the layout resource and passes the top view to
 * bind. bind finds the six children in a fixed order and constructs the binding only if every
 * lookup succeeds; otherwise it throws with the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentCameraSettingsMotionDetectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SectionViewGroup activityZoneSection;

  @NonNull
  public final SectionViewGroup eventsSection;

  /**
   * The id motion_detection_behavior_helper_text is also used in the chime volume layout; each
   * binding searches only the tree under its own root, so the two views do not clash.
   */
  @NonNull
  public final TextView motionDetectionBehaviorHelperText;

  @NonNull
  public final SectionViewGroup motionTypeSection;

  @NonNull
  public final SectionViewGroup outdoorProtectionSection;

  @NonNull
  public final SectionViewGroup sensitivitySection;

  /**
   * Private, so bind is the only path to an instance, and it calls this only with all six views
   * found.
   */
  private FragmentCameraSettingsMotionDetectionBinding(@NonNull ScrollView rootView,
      @NonNull SectionViewGroup activityZoneSection, @NonNull SectionViewGroup eventsSection,
      @NonNull TextView motionDetectionBehaviorHelperText,
      @NonNull SectionViewGroup motionTypeSection,
      @NonNull SectionViewGroup outdoorProtectionSection,
      @NonNull SectionViewGroup sensitivitySection) {
    this.rootView = rootView;
    this.activityZoneSection = activityZoneSection;
    this.eventsSection = eventsSection;
    this.motionDetectionBehaviorHelperText = motionDetectionBehaviorHelperText;
    this.motionTypeSection = motionTypeSection;
    this.outdoorProtectionSection = outdoorProtectionSection;
    this.sensitivitySection = sensitivitySection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSettingsMotionDetectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSettingsMotionDetectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's top view rather than
    // parent; the add below happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_settings_motion_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSettingsMotionDetectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in this order: activity zone, events, helper text, motion type, outdoor
    // protection, sensitivity. If both events_section and sensitivity_section were missing, the
    // break after the second lookup names events_section and the later ones are not tried.
    missingId: {
      id = R.id.activity_zone_section;
      SectionViewGroup activityZoneSection = ViewBindings.findChildViewById(rootView, id);
      if (activityZoneSection == null) {
        break missingId;
      }

      id = R.id.events_section;
      SectionViewGroup eventsSection = ViewBindings.findChildViewById(rootView, id);
      if (eventsSection == null) {
        break missingId;
      }

      id = R.id.motion_detection_behavior_helper_text;
      // The generic result is cast to TextView at this assignment; a view of another class under
      // this id throws ClassCastException.
      TextView motionDetectionBehaviorHelperText = ViewBindings.findChildViewById(rootView, id);
      if (motionDetectionBehaviorHelperText == null) {
        break missingId;
      }

      id = R.id.motion_type_section;
      SectionViewGroup motionTypeSection = ViewBindings.findChildViewById(rootView, id);
      if (motionTypeSection == null) {
        break missingId;
      }

      id = R.id.outdoor_protection_section;
      SectionViewGroup outdoorProtectionSection = ViewBindings.findChildViewById(rootView, id);
      if (outdoorProtectionSection == null) {
        break missingId;
      }

      id = R.id.sensitivity_section;
      SectionViewGroup sensitivitySection = ViewBindings.findChildViewById(rootView, id);
      if (sensitivitySection == null) {
        break missingId;
      }

      // The top element must be a ScrollView, or this cast throws ClassCastException once all six
      // children are found.
      return new FragmentCameraSettingsMotionDetectionBinding((ScrollView) rootView,
          activityZoneSection, eventsSection, motionDetectionBehaviorHelperText,
          motionTypeSection, outdoorProtectionSection, sensitivitySection);
    }
    // Converts the failing id to its full resource name for the message; only one name appears,
    // even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
