/*
 * Binds the activity_test_system_status_info_block layout, exposing a SystemStatusInfoBlock and
 * the controls around it: a spinner and label, four switches, reset and send buttons, and a title.
 * inflate creates the tree and delegates to bind. bind looks up all ten children by ID and throws
 * on the first one absent, so a returned binding never carries a null field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_status.SystemStatusInfoBlock;

public final class ActivityTestSystemStatusInfoBlockBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given, cast to LinearLayout; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner controlsAlarmStateSpinner;

  @NonNull
  public final TextView controlsStateLabel;

  @NonNull
  public final Switch interactiveSwitch;

  @NonNull
  public final Switch isSs1Switch;

  @NonNull
  public final Switch offlineSwitch;

  @NonNull
  public final Switch powerOutageSwitch;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final MaterialButton sendEventButton;

  @NonNull
  public final SystemStatusInfoBlock systemStatusInfoBlock;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after every lookup has returned non-null. The arguments follow the
   * same alphabetical order as the checks.
   */
  private ActivityTestSystemStatusInfoBlockBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner controlsAlarmStateSpinner, @NonNull TextView controlsStateLabel,
      @NonNull Switch interactiveSwitch, @NonNull Switch isSs1Switch,
      @NonNull Switch offlineSwitch, @NonNull Switch powerOutageSwitch,
      @NonNull MaterialButton resetButton, @NonNull MaterialButton sendEventButton,
      @NonNull SystemStatusInfoBlock systemStatusInfoBlock, @NonNull TextView title) {
    this.rootView = rootView;
    this.controlsAlarmStateSpinner = controlsAlarmStateSpinner;
    this.controlsStateLabel = controlsStateLabel;
    this.interactiveSwitch = interactiveSwitch;
    this.isSs1Switch = isSs1Switch;
    this.offlineSwitch = offlineSwitch;
    this.powerOutageSwitch = powerOutageSwitch;
    this.resetButton = resetButton;
    this.sendEventButton = sendEventButton;
    this.systemStatusInfoBlock = systemStatusInfoBlock;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSystemStatusInfoBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSystemStatusInfoBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off. If the inflater attached, it would return parent
    // instead of the new root, and bind would cast the parent rather than the layout root.
    View root = inflater.inflate(R.layout.activity_test_system_status_info_block, parent, false);
    if (attachToParent) {
      // Attachment happens here, after inflation. A null parent with attachToParent true ends in
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSystemStatusInfoBlockBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still names the view whose search came
    // back null.
    int id;
    missingId: {
      id = R.id.controls_alarm_state_spinner;
      Spinner controlsAlarmStateSpinner = rootView.findViewById(id);
      if (controlsAlarmStateSpinner == null) {
        break missingId;
      }

      id = R.id.controls_state_label;
      TextView controlsStateLabel = rootView.findViewById(id);
      if (controlsStateLabel == null) {
        break missingId;
      }

      id = R.id.interactive_switch;
      Switch interactiveSwitch = rootView.findViewById(id);
      if (interactiveSwitch == null) {
        break missingId;
      }

      id = R.id.is_ss1_switch;
      // For example, if is_ss1_switch were absent, the three earlier lookups would pass and this
      // one would return null. The break would leave id as R.id.is_ss1_switch, and the later views
      // would never be looked up.
      Switch isSs1Switch = rootView.findViewById(id);
      if (isSs1Switch == null) {
        break missingId;
      }

      id = R.id.offline_switch;
      Switch offlineSwitch = rootView.findViewById(id);
      if (offlineSwitch == null) {
        break missingId;
      }

      id = R.id.power_outage_switch;
      Switch powerOutageSwitch = rootView.findViewById(id);
      if (powerOutageSwitch == null) {
        break missingId;
      }

      id = R.id.reset_button;
      MaterialButton resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.send_event_button;
      MaterialButton sendEventButton = rootView.findViewById(id);
      if (sendEventButton == null) {
        break missingId;
      }

      id = R.id.system_status_info_block;
      SystemStatusInfoBlock systemStatusInfoBlock = rootView.findViewById(id);
      if (systemStatusInfoBlock == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // findViewById also matches rootView itself and any nested descendant, so these views need
      // not be direct children of the LinearLayout.
      return new ActivityTestSystemStatusInfoBlockBinding((LinearLayout) rootView,
          controlsAlarmStateSpinner, controlsStateLabel, interactiveSwitch, isSs1Switch,
          offlineSwitch, powerOutageSwitch, resetButton, sendEventButton, systemStatusInfoBlock,
          title);
    }
    // getResourceName gives the package:type/entry form of the ID, which the exception message
    // appends after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
