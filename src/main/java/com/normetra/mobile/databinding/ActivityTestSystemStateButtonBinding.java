/*
 * Binds the activity_test_system_state_button layout: a SystemStateButton plus the switches,
 * spinner, text inputs, labels and MaterialButtons around it, all under a LinearLayout root. bind
 * creates every instance, whether it is called directly or through either inflate method. It
 * resolves thirteen IDs in alphabetical order, stops at the first one that is absent and throws
 * NullPointerException with its resource name. When all are present it passes them, in the same
 * order, to the private constructor, so every public field is set and non-null.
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
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateButton;

public final class ActivityTestSystemStateButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The platform android.widget.Switch; the cast in bind requires that class or a subclass, so a
   * switch view from another library fails there.
   */
  @NonNull
  public final Switch activeSwitch;

  @NonNull
  public final Spinner alarmStateSpinner;

  @NonNull
  public final EditText countdownElapsedInput;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final EditText countdownMaxInput;

  @NonNull
  public final TextView countdownSlash;

  @NonNull
  public final Switch enabledSwitch;

  @NonNull
  public final TextView processingLabel;

  @NonNull
  public final MaterialButton startProcessingButton;

  @NonNull
  public final MaterialButton startStopCountdownButton;

  /**
   * The custom SystemStateButton; a view of any other class with this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SystemStateButton stateControl;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final MaterialButton stopProcessingButton;

  /**
   * Parameter order matches the lookup order in bind. With thirteen views of overlapping types,
   * swapping two same-typed arguments, such as countdownElapsedInput and countdownMaxInput, would
   * still compile, so the call in bind must keep that order.
   */
  private ActivityTestSystemStateButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Switch activeSwitch, @NonNull Spinner alarmStateSpinner,
      @NonNull EditText countdownElapsedInput, @NonNull TextView countdownLabel,
      @NonNull EditText countdownMaxInput, @NonNull TextView countdownSlash,
      @NonNull Switch enabledSwitch, @NonNull TextView processingLabel,
      @NonNull MaterialButton startProcessingButton,
      @NonNull MaterialButton startStopCountdownButton, @NonNull SystemStateButton stateControl,
      @NonNull TextView stateLabel, @NonNull MaterialButton stopProcessingButton) {
    this.rootView = rootView;
    this.activeSwitch = activeSwitch;
    this.alarmStateSpinner = alarmStateSpinner;
    this.countdownElapsedInput = countdownElapsedInput;
    this.countdownLabel = countdownLabel;
    this.countdownMaxInput = countdownMaxInput;
    this.countdownSlash = countdownSlash;
    this.enabledSwitch = enabledSwitch;
    this.processingLabel = processingLabel;
    this.startProcessingButton = startProcessingButton;
    this.startStopCountdownButton = startStopCountdownButton;
    this.stateControl = stateControl;
    this.stateLabel = stateLabel;
    this.stopProcessingButton = stopProcessingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSystemStateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSystemStateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the result is the layout root; attaching to
    // parent, when requested, is a separate addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_system_state_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSystemStateButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Worked case: if the first six views resolve and enabled_switch does not, id ends as
    // R.id.enabled_switch and the last six lookups, processing_label through
    // stop_processing_button, never run.
    missingId: {
      id = R.id.active_switch;
      Switch activeSwitch = (Switch) rootView.findViewById(id);
      if (activeSwitch == null) {
        break missingId;
      }

      id = R.id.alarm_state_spinner;
      Spinner alarmStateSpinner = (Spinner) rootView.findViewById(id);
      if (alarmStateSpinner == null) {
        break missingId;
      }

      id = R.id.countdown_elapsed_input;
      // The cast precedes the null test: a null result passes the cast, but a view of another type
      // with this ID throws ClassCastException instead of reaching the missing-view path.
      EditText countdownElapsedInput = (EditText) rootView.findViewById(id);
      if (countdownElapsedInput == null) {
        break missingId;
      }

      id = R.id.countdown_label;
      TextView countdownLabel = (TextView) rootView.findViewById(id);
      if (countdownLabel == null) {
        break missingId;
      }

      id = R.id.countdown_max_input;
      EditText countdownMaxInput = (EditText) rootView.findViewById(id);
      if (countdownMaxInput == null) {
        break missingId;
      }

      id = R.id.countdown_slash;
      TextView countdownSlash = (TextView) rootView.findViewById(id);
      if (countdownSlash == null) {
        break missingId;
      }

      id = R.id.enabled_switch;
      Switch enabledSwitch = (Switch) rootView.findViewById(id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = R.id.processing_label;
      TextView processingLabel = (TextView) rootView.findViewById(id);
      if (processingLabel == null) {
        break missingId;
      }

      id = R.id.start_processing_button;
      MaterialButton startProcessingButton = (MaterialButton) rootView.findViewById(id);
      if (startProcessingButton == null) {
        break missingId;
      }

      id = R.id.start_stop_countdown_button;
      MaterialButton startStopCountdownButton = (MaterialButton) rootView.findViewById(id);
      if (startStopCountdownButton == null) {
        break missingId;
      }

      id = R.id.state_control;
      SystemStateButton stateControl = (SystemStateButton) rootView.findViewById(id);
      if (stateControl == null) {
        break missingId;
      }

      id = R.id.state_label;
      TextView stateLabel = (TextView) rootView.findViewById(id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.stop_processing_button;
      MaterialButton stopProcessingButton = (MaterialButton) rootView.findViewById(id);
      if (stopProcessingButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast of rootView to LinearLayout is
      // the last type check.
      return new ActivityTestSystemStateButtonBinding((LinearLayout) rootView, activeSwitch,
          alarmStateSpinner, countdownElapsedInput, countdownLabel, countdownMaxInput,
          countdownSlash, enabledSwitch, processingLabel, startProcessingButton,
          startStopCountdownButton, stateControl, stateLabel, stopProcessingButton);
    }
    // The message names the first missing view, for example
    // "com.normetra.mobile:id/countdown_slash".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws on the first gap rather than collecting every missing ID, so a layout that lacks
    // several views needs several runs to reveal them all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
