/*
 * Binds the camera settings details screen: a ScrollView root holding a settings header, an alert
 * banner, a remove button and nine section groups. inflate creates the tree from the layout
 * resource and hands the top view to bind, which resolves all twelve children by id in a fixed
 * order. Any absent child stops the lookups and throws with that child's resource name, so a built
 * binding holds twelve non-null views plus the root. Fields are final and set once in the private
 * constructor.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.headers.SettingsHeaderView;
import com.normetra.mobile.ui_library.dsm.BannerView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentCameraSettingsDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SectionViewGroup cameraAlarmBehaviorSection;

  @NonNull
  public final BannerView cameraAlertBanner;

  @NonNull
  public final SectionViewGroup cameraBehaviorSection;

  @NonNull
  public final SectionViewGroup cameraConnectionSection;

  @NonNull
  public final SectionViewGroup cameraDeviceInfoSection;

  @NonNull
  public final SectionViewGroup cameraDoorbellChimeSection;

  @NonNull
  public final SectionViewGroup cameraGeneralSection;

  /**
   * SettingsHeaderView must be a View subclass for the bounded lookup in bind to compile, whatever
   * package it comes from.
   */
  @NonNull
  public final SettingsHeaderView cameraNameView;

  @NonNull
  public final SectionViewGroup cameraNotificationsSection;

  @NonNull
  public final SectionViewGroup monitoringCapabilitySection;

  /**
   * A Material Components button; like the other fields it is non-null once bind succeeds.
   */
  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final SectionViewGroup supportSection;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind. Because the
   * constructor is private, bind is the only way to get an instance.
   */
  private FragmentCameraSettingsDetailsBinding(@NonNull ScrollView rootView,
      @NonNull SectionViewGroup cameraAlarmBehaviorSection,
      @NonNull BannerView cameraAlertBanner, @NonNull SectionViewGroup cameraBehaviorSection,
      @NonNull SectionViewGroup cameraConnectionSection,
      @NonNull SectionViewGroup cameraDeviceInfoSection,
      @NonNull SectionViewGroup cameraDoorbellChimeSection,
      @NonNull SectionViewGroup cameraGeneralSection,
      @NonNull SettingsHeaderView cameraNameView,
      @NonNull SectionViewGroup cameraNotificationsSection,
      @NonNull SectionViewGroup monitoringCapabilitySection,
      @NonNull MaterialButton removeButton, @NonNull SectionViewGroup supportSection) {
    this.rootView = rootView;
    this.cameraAlarmBehaviorSection = cameraAlarmBehaviorSection;
    this.cameraAlertBanner = cameraAlertBanner;
    this.cameraBehaviorSection = cameraBehaviorSection;
    this.cameraConnectionSection = cameraConnectionSection;
    this.cameraDeviceInfoSection = cameraDeviceInfoSection;
    this.cameraDoorbellChimeSection = cameraDoorbellChimeSection;
    this.cameraGeneralSection = cameraGeneralSection;
    this.cameraNameView = cameraNameView;
    this.cameraNotificationsSection = cameraNotificationsSection;
    this.monitoringCapabilitySection = monitoringCapabilitySection;
    this.removeButton = removeButton;
    this.supportSection = supportSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSettingsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSettingsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's top view for bind; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_camera_settings_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSettingsDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The twelve lookups run in alphabetical order of their ids, and the first null one breaks to
    // the throw and skips the rest. For example, if the layout lacked both camera_alert_banner and
    // support_section, the second lookup fails, the message names camera_alert_banner, and
    // support_section is never checked.
    missingId: {
      id = R.id.camera_alarm_behavior_section;
      SectionViewGroup cameraAlarmBehaviorSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraAlarmBehaviorSection == null) {
        break missingId;
      }

      id = R.id.camera_alert_banner;
      BannerView cameraAlertBanner = ViewBindings.findChildViewById(rootView, id);
      if (cameraAlertBanner == null) {
        break missingId;
      }

      id = R.id.camera_behavior_section;
      SectionViewGroup cameraBehaviorSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraBehaviorSection == null) {
        break missingId;
      }

      id = R.id.camera_connection_section;
      SectionViewGroup cameraConnectionSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraConnectionSection == null) {
        break missingId;
      }

      id = R.id.camera_device_info_section;
      SectionViewGroup cameraDeviceInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeviceInfoSection == null) {
        break missingId;
      }

      id = R.id.camera_doorbell_chime_section;
      SectionViewGroup cameraDoorbellChimeSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraDoorbellChimeSection == null) {
        break missingId;
      }

      id = R.id.camera_general_section;
      SectionViewGroup cameraGeneralSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraGeneralSection == null) {
        break missingId;
      }

      id = R.id.camera_name_view;
      // The generic result is cast to SettingsHeaderView here; a view of another class under this
      // id throws ClassCastException instead of breaking to the missing-id error.
      SettingsHeaderView cameraNameView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameView == null) {
        break missingId;
      }

      id = R.id.camera_notifications_section;
      SectionViewGroup cameraNotificationsSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraNotificationsSection == null) {
        break missingId;
      }

      id = R.id.monitoring_capability_section;
      SectionViewGroup monitoringCapabilitySection = ViewBindings.findChildViewById(rootView, id);
      if (monitoringCapabilitySection == null) {
        break missingId;
      }

      id = R.id.remove_button;
      // Same rule for the button: a view that is not a MaterialButton fails with
      // ClassCastException, not with the missing-id message.
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.support_section;
      SectionViewGroup supportSection = ViewBindings.findChildViewById(rootView, id);
      if (supportSection == null) {
        break missingId;
      }

      // The top element must be a ScrollView; the cast comes after every child lookup, so missing
      // children are reported before a wrong root type.
      return new FragmentCameraSettingsDetailsBinding((ScrollView) rootView,
          cameraAlarmBehaviorSection, cameraAlertBanner, cameraBehaviorSection,
          cameraConnectionSection, cameraDeviceInfoSection, cameraDoorbellChimeSection,
          cameraGeneralSection, cameraNameView, cameraNotificationsSection,
          monitoringCapabilitySection, removeButton, supportSection);
    }
    // getResourceName turns the int id back into a readable full name of the form
    // package:id/entry, so the message shows which layout entry is absent instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
