/*
 * Binds the activity_test_alarm_state_controls layout, whose root is a LinearLayout, to eleven
 * typed child views: an AlarmStateControls, a Switch, two EditTexts, four TextViews and three
 * MaterialButtons. inflate builds the tree from the layout and hands it to bind. bind looks each
 * child up by id in a fixed order and builds the binding only once all eleven are found. Callers
 * then reach the children through the public final fields and place getRoot() where the tree
 * should appear.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.AlarmStateControls;

public final class ActivityTestAlarmStateControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmStateControls alarmStateControls;

  @NonNull
  public final Switch controlsEnabledSwitch;

  @NonNull
  public final EditText countdownElapsedInput;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final EditText countdownMaxInput;

  @NonNull
  public final TextView countdownSlash;

  @NonNull
  public final TextView processingLabel;

  @NonNull
  public final MaterialButton startProcessingButton;

  @NonNull
  public final MaterialButton startStopCountdownButton;

  @NonNull
  public final MaterialButton stopProcessingButton;

  @NonNull
  public final TextView title;

  private ActivityTestAlarmStateControlsBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmStateControls alarmStateControls, @NonNull Switch controlsEnabledSwitch,
      @NonNull EditText countdownElapsedInput, @NonNull TextView countdownLabel,
      @NonNull EditText countdownMaxInput, @NonNull TextView countdownSlash,
      @NonNull TextView processingLabel, @NonNull MaterialButton startProcessingButton,
      @NonNull MaterialButton startStopCountdownButton,
      @NonNull MaterialButton stopProcessingButton, @NonNull TextView title) {
    // Only bind calls this private constructor, and only after every lookup returned a view, so
    // none of these fields ends up null.
    this.rootView = rootView;
    this.alarmStateControls = alarmStateControls;
    this.controlsEnabledSwitch = controlsEnabledSwitch;
    this.countdownElapsedInput = countdownElapsedInput;
    this.countdownLabel = countdownLabel;
    this.countdownMaxInput = countdownMaxInput;
    this.countdownSlash = countdownSlash;
    this.processingLabel = processingLabel;
    this.startProcessingButton = startProcessingButton;
    this.startStopCountdownButton = startStopCountdownButton;
    this.stopProcessingButton = stopProcessingButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAlarmStateControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root takes no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAlarmStateControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate never attaches the root itself; parent only
    // shapes its layout params. Attaching happens in the addView call, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_alarm_state_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAlarmStateControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A labeled block in which each step stores its id before the lookup. A break therefore leaves
    // id naming the view that failed, while the return at the end skips the throw that follows the
    // block.
    missingId: {
      id = R.id.alarm_state_controls;
      AlarmStateControls alarmStateControls = rootView.findViewById(id);
      if (alarmStateControls == null) {
        break missingId;
      }

      id = R.id.controls_enabled_switch;
      Switch controlsEnabledSwitch = rootView.findViewById(id);
      if (controlsEnabledSwitch == null) {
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

      id = R.id.processing_label;
      TextView processingLabel = rootView.findViewById(id);
      if (processingLabel == null) {
        break missingId;
      }

      id = R.id.start_processing_button;
      MaterialButton startProcessingButton = rootView.findViewById(id);
      if (startProcessingButton == null) {
        break missingId;
      }

      id = R.id.start_stop_countdown_button;
      MaterialButton startStopCountdownButton = rootView.findViewById(id);
      if (startStopCountdownButton == null) {
        break missingId;
      }

      id = R.id.stop_processing_button;
      MaterialButton stopProcessingButton = rootView.findViewById(id);
      if (stopProcessingButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here
      // even after every lookup has passed.
      return new ActivityTestAlarmStateControlsBinding((LinearLayout) rootView, alarmStateControls,
          controlsEnabledSwitch, countdownElapsedInput, countdownLabel, countdownMaxInput,
          countdownSlash, processingLabel, startProcessingButton, startStopCountdownButton,
          stopProcessingButton, title);
    }
    // Only the first failure is reported: if both the switch and the title were missing, the
    // lookups stop at controls_enabled_switch and the message names that id alone, in
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
