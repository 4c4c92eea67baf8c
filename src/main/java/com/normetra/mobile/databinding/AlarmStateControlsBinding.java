/*
 * Binds R.layout.alarm_state_controls, a LinearLayout holding two SystemStateButton views,
 * alarm_off_control and alarm_control. Unlike the activity bindings, it has no toolbar. inflate
 * builds the tree and defers to bind, which requires both buttons and otherwise throws naming the
 * first missing ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateButton;

/**
 * Binds R.layout.alarm_state_controls: its LinearLayout root and the views with IDs.
 */
public final class AlarmStateControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same type as alarmControl, so only the ID tells the two apart; swapping the IDs in the
   * layout would swap these fields silently.
   */
  @NonNull
  public final SystemStateButton alarmOffControl;

  @NonNull
  public final SystemStateButton alarmControl;

  private AlarmStateControlsBinding(@NonNull LinearLayout rootView, @NonNull SystemStateButton alarmOffControl, @NonNull SystemStateButton alarmControl) {
    this.rootView = rootView;
    this.alarmOffControl = alarmOffControl;
    this.alarmControl = alarmControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmStateControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmStateControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachment happens only through the addView below, so
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.alarm_state_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmStateControlsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // alarm_off_control is checked first and is the one reported if both buttons are missing.
      id = R.id.alarm_off_control;
      SystemStateButton alarmOffControl = ViewBindings.findChildViewById(rootView, id);
      if (alarmOffControl == null) {
        break missingId;
      }

      id = R.id.alarm_control;
      // A view with this ID that is not a SystemStateButton throws ClassCastException at this
      // assignment instead of being reported as missing.
      SystemStateButton alarmControl = ViewBindings.findChildViewById(rootView, id);
      if (alarmControl == null) {
        break missingId;
      }

      // Reached only with both buttons found; the root must be a LinearLayout for the cast to
      // succeed.
      return new AlarmStateControlsBinding((LinearLayout) rootView, alarmOffControl, alarmControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
