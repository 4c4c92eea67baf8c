/*
 * Gives typed access to the toolbar and five SsCheckBox views of the
 * activity_debug_shield_onboarding layout. Both inflate overloads build the layout and pass its
 * root to bind. bind checks each required view in turn and either returns the binding or throws
 * naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;

public final class ActivityDebugShieldOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SsCheckBox fakeSensorsFlag;

  @NonNull
  public final SsCheckBox forceOutdoorBattCameraCapability;

  @NonNull
  public final SsCheckBox forceShowCameraListCard;

  @NonNull
  public final SsCheckBox forceShowOutdoorBatteryModelCard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SsCheckBox useWebrtcPlayer;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found
   * non-null.
   */
  private ActivityDebugShieldOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull SsCheckBox fakeSensorsFlag, @NonNull SsCheckBox forceOutdoorBattCameraCapability,
      @NonNull SsCheckBox forceShowCameraListCard,
      @NonNull SsCheckBox forceShowOutdoorBatteryModelCard, @NonNull Toolbar toolbar,
      @NonNull SsCheckBox useWebrtcPlayer) {
    this.rootView = rootView;
    this.fakeSensorsFlag = fakeSensorsFlag;
    this.forceOutdoorBattCameraCapability = forceOutdoorBattCameraCapability;
    this.forceShowCameraListCard = forceShowCameraListCard;
    this.forceShowOutdoorBatteryModelCard = forceShowOutdoorBatteryModelCard;
    this.toolbar = toolbar;
    this.useWebrtcPlayer = useWebrtcPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugShieldOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugShieldOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is a separate step below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug_shield_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugShieldOnboardingBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path; reaching the end of the block
    // means all six views were found.
    missingId: {
      id = R.id.fake_sensors_flag;
      SsCheckBox fakeSensorsFlag = rootView.findViewById(id);
      if (fakeSensorsFlag == null) {
        break missingId;
      }

      id = R.id.force_outdoor_batt_camera_capability;
      SsCheckBox forceOutdoorBattCameraCapability = rootView.findViewById(id);
      if (forceOutdoorBattCameraCapability == null) {
        break missingId;
      }

      id = R.id.force_show_camera_list_card;
      SsCheckBox forceShowCameraListCard = rootView.findViewById(id);
      if (forceShowCameraListCard == null) {
        break missingId;
      }

      id = R.id.force_show_outdoor_battery_model_card;
      SsCheckBox forceShowOutdoorBatteryModelCard = rootView.findViewById(id);
      if (forceShowOutdoorBatteryModelCard == null) {
        break missingId;
      }

      // The toolbar is looked up between the checkboxes, so if both toolbar and use_webrtc_player
      // were missing, the error would name toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.use_webrtc_player;
      SsCheckBox useWebrtcPlayer = rootView.findViewById(id);
      if (useWebrtcPlayer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or this throws
      // ClassCastException instead of the missing-view error.
      return new ActivityDebugShieldOnboardingBinding((LinearLayout) rootView, fakeSensorsFlag,
          forceOutdoorBattCameraCapability, forceShowCameraListCard,
          forceShowOutdoorBatteryModelCard, toolbar, useWebrtcPlayer);
    }
    // id still holds the lookup that failed, and getResourceName expands it to its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
