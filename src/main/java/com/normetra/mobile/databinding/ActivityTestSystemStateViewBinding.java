/*
 * Gives typed access to the views of the activity_test_system_state_view layout: a SystemStateView
 * plus test controls such as an alarm-state spinner, two switches, countdown elapsed and max
 * inputs, labels and a send button. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves every child by ID before the private constructor runs, so any instance
 * holds all eleven views.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateView;

public final class ActivityTestSystemStateViewBinding implements ViewBinding {
  /**
   * The layout root. bind casts whatever view it receives to LinearLayout, so binding a tree whose
   * root is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner controlsAlarmStateSpinner;

  @NonNull
  public final Switch controlsEnabledSwitch;

  @NonNull
  public final TextView controlsStateLabel;

  @NonNull
  public final EditText countdownElapsedInput;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final EditText countdownMaxInput;

  @NonNull
  public final TextView countdownSlash;

  @NonNull
  public final Switch requestSuccessSwitch;

  @NonNull
  public final MaterialButton sendEventButton;

  @NonNull
  public final SystemStateView systemStateView;

  @NonNull
  public final TextView title;

  private ActivityTestSystemStateViewBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner controlsAlarmStateSpinner, @NonNull Switch controlsEnabledSwitch,
      @NonNull TextView controlsStateLabel, @NonNull EditText countdownElapsedInput,
      @NonNull TextView countdownLabel, @NonNull EditText countdownMaxInput,
      @NonNull TextView countdownSlash, @NonNull Switch requestSuccessSwitch,
      @NonNull MaterialButton sendEventButton, @NonNull SystemStateView systemStateView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.controlsAlarmStateSpinner = controlsAlarmStateSpinner;
    this.controlsEnabledSwitch = controlsEnabledSwitch;
    this.controlsStateLabel = controlsStateLabel;
    this.countdownElapsedInput = countdownElapsedInput;
    this.countdownLabel = countdownLabel;
    this.countdownMaxInput = countdownMaxInput;
    this.countdownSlash = countdownSlash;
    this.requestSuccessSwitch = requestSuccessSwitch;
    this.sendEventButton = sendEventButton;
    this.systemStateView = systemStateView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSystemStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not applied, and nothing
    // is attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSystemStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // stays false here and is done by hand below, so root is always the layout's own LinearLayout
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_test_system_state_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSystemStateViewBinding bind(@NonNull View rootView) {
    // Records the ID of the lookup in progress. Each assignment comes before its findViewById, so
    // the value left after a break is exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.controls_alarm_state_spinner;
      // Lookups run in alphabetical order of ID name and stop at the first null. If both
      // countdown_label and title were missing, id would still hold R.id.countdown_label, and only
      // that view would be reported.
      Spinner controlsAlarmStateSpinner = rootView.findViewById(id);
      if (controlsAlarmStateSpinner == null) {
        break missingId;
      }

      id = R.id.controls_enabled_switch;
      Switch controlsEnabledSwitch = rootView.findViewById(id);
      if (controlsEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.controls_state_label;
      TextView controlsStateLabel = rootView.findViewById(id);
      if (controlsStateLabel == null) {
        break missingId;
      }

      id = R.id.countdown_elapsed_input;
      EditText countdownElapsedInput = rootView.findViewById(id);
      if (countdownElapsedInput == null) {
        break missingId;
      }

      id = R.id.countdown_label;
      TextView countdownLabel = rootView.findViewById(id);
      if (countdownLabel == null) {
        break missingId;
      }

      id = R.id.countdown_max_input;
      EditText countdownMaxInput = rootView.findViewById(id);
      if (countdownMaxInput == null) {
        break missingId;
      }

      id = R.id.countdown_slash;
      TextView countdownSlash = rootView.findViewById(id);
      if (countdownSlash == null) {
        break missingId;
      }

      id = R.id.request_success_switch;
      Switch requestSuccessSwitch = rootView.findViewById(id);
      if (requestSuccessSwitch == null) {
        break missingId;
      }

      id = R.id.send_event_button;
      MaterialButton sendEventButton = rootView.findViewById(id);
      if (sendEventButton == null) {
        break missingId;
      }

      id = R.id.system_state_view;
      SystemStateView systemStateView = rootView.findViewById(id);
      if (systemStateView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityTestSystemStateViewBinding((LinearLayout) rootView,
          controlsAlarmStateSpinner, controlsEnabledSwitch, controlsStateLabel,
          countdownElapsedInput, countdownLabel, countdownMaxInput, countdownSlash,
          requestSuccessSwitch, sendEventButton, systemStateView, title);
    }
    // Turns the int ID into its full resource name, of the form package:id/countdown_label, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
