/*
 * Binds the activity_test_system_state_controls layout, holding a SystemStateControls view
 * together with a spinner, three switches, two TextViews and a MaterialButton under a LinearLayout
 * root. Either inflate method builds the tree and hands it to bind, which may also be called on a
 * tree that already exists. bind resolves the eight IDs one after another and either constructs
 * the binding with all of them or throws NullPointerException naming the first absent ID.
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
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateControls;

public final class ActivityTestSystemStateControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom SystemStateControls; bind casts to this class, so the view with ID
   * alarm_state_controls must be one.
   */
  @NonNull
  public final SystemStateControls alarmStateControls;

  @NonNull
  public final Spinner controlsAlarmStateSpinner;

  @NonNull
  public final Switch controlsEnabledSwitch;

  @NonNull
  public final TextView controlsStateLabel;

  @NonNull
  public final Switch delayedChangeSwitch;

  @NonNull
  public final Switch requestSuccessSwitch;

  @NonNull
  public final MaterialButton sendEventButton;

  /**
   * Looked up by the short ID title; findViewById returns the first match in its traversal, so
   * another view carrying the same ID that is reached earlier would be bound instead.
   */
  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, and only after it has null-checked every argument.
   */
  private ActivityTestSystemStateControlsBinding(@NonNull LinearLayout rootView,
      @NonNull SystemStateControls alarmStateControls,
      @NonNull Spinner controlsAlarmStateSpinner, @NonNull Switch controlsEnabledSwitch,
      @NonNull TextView controlsStateLabel, @NonNull Switch delayedChangeSwitch,
      @NonNull Switch requestSuccessSwitch, @NonNull MaterialButton sendEventButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alarmStateControls = alarmStateControls;
    this.controlsAlarmStateSpinner = controlsAlarmStateSpinner;
    this.controlsEnabledSwitch = controlsEnabledSwitch;
    this.controlsStateLabel = controlsStateLabel;
    this.delayedChangeSwitch = delayedChangeSwitch;
    this.requestSuccessSwitch = requestSuccessSwitch;
    this.sendEventButton = sendEventButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSystemStateControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must then place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSystemStateControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View the layout's own root, and parent, when non-null,
    // only supplies layout params here; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_test_system_state_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSystemStateControlsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // If the first four views resolve and delayed_change_switch does not, id is left as
    // R.id.delayed_change_switch, and request_success_switch, send_event_button and title are not
    // checked.
    missingId: {
      id = R.id.alarm_state_controls;
      SystemStateControls alarmStateControls = (SystemStateControls) rootView.findViewById(id);
      if (alarmStateControls == null) {
        break missingId;
      }

      id = R.id.controls_alarm_state_spinner;
      Spinner controlsAlarmStateSpinner = (Spinner) rootView.findViewById(id);
      if (controlsAlarmStateSpinner == null) {
        break missingId;
      }

      id = R.id.controls_enabled_switch;
      Switch controlsEnabledSwitch = (Switch) rootView.findViewById(id);
      if (controlsEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.controls_state_label;
      TextView controlsStateLabel = (TextView) rootView.findViewById(id);
      if (controlsStateLabel == null) {
        break missingId;
      }

      id = R.id.delayed_change_switch;
      // Three views here share the Switch type, so a Switch under the wrong one of these IDs would
      // still pass the cast; only the ID tells them apart.
      Switch delayedChangeSwitch = (Switch) rootView.findViewById(id);
      if (delayedChangeSwitch == null) {
        break missingId;
      }

      id = R.id.request_success_switch;
      Switch requestSuccessSwitch = (Switch) rootView.findViewById(id);
      if (requestSuccessSwitch == null) {
        break missingId;
      }

      id = R.id.send_event_button;
      MaterialButton sendEventButton = (MaterialButton) rootView.findViewById(id);
      if (sendEventButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; with three Switch parameters, a swap
      // would still compile and bind the wrong switch to a field.
      return new ActivityTestSystemStateControlsBinding((LinearLayout) rootView,
          alarmStateControls, controlsAlarmStateSpinner, controlsEnabledSwitch,
          controlsStateLabel, delayedChangeSwitch, requestSuccessSwitch, sendEventButton, title);
    }
    // Resolves the ID to its resource name, for example
    // "com.normetra.mobile:id/send_event_button", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
