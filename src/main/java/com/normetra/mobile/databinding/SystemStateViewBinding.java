/*
 * Binds the views of the system_state_view layout to typed fields so callers can reach them
 * without repeated lookups. A caller either gets an instance from one of the inflate overloads,
 * which hand the new root to bind, or passes an already inflated root straight to bind. bind looks
 * up each of six required child views by id and fails fast, naming the first one it cannot find.
 * Only when all six are present does it build the binding, whose fields then stay fixed for its
 * lifetime.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.AlarmStateControls;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.OdmStatusView;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateControls;

public final class SystemStateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmStateControls alarmStateControls;

  @NonNull
  public final TextView armDisarmMessage;

  @NonNull
  public final MaterialButton armDisarmUpgradeLearnMore;

  @NonNull
  public final ComposeView armingCalloutView;

  @NonNull
  public final OdmStatusView odmStatusView;

  @NonNull
  public final SystemStateControls systemStateControls;

  /**
   * Private, so every instance comes from bind, which checks each view before passing it in; the
   * fields are therefore non-null by construction.
   */
  private SystemStateViewBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmStateControls alarmStateControls, @NonNull TextView armDisarmMessage,
      @NonNull MaterialButton armDisarmUpgradeLearnMore, @NonNull ComposeView armingCalloutView,
      @NonNull OdmStatusView odmStatusView, @NonNull SystemStateControls systemStateControls) {
    this.rootView = rootView;
    this.alarmStateControls = alarmStateControls;
    this.armDisarmMessage = armDisarmMessage;
    this.armDisarmUpgradeLearnMore = armDisarmUpgradeLearnMore;
    this.armingCalloutView = armingCalloutView;
    this.odmStatusView = odmStatusView;
    this.systemStateControls = systemStateControls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false makes the inflater return the layout's own root rather than parent, while
   * parent still supplies layout params; attaching is then done by hand. parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static SystemStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemStateViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alarm_state_controls;
      AlarmStateControls alarmStateControls = ViewBindings.findChildViewById(rootView, id);
      if (alarmStateControls == null) {
        break missingId;
      }

      id = R.id.arm_disarm_message;
      TextView armDisarmMessage = ViewBindings.findChildViewById(rootView, id);
      if (armDisarmMessage == null) {
        break missingId;
      }

      id = R.id.arm_disarm_upgrade_learn_more;
      MaterialButton armDisarmUpgradeLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (armDisarmUpgradeLearnMore == null) {
        break missingId;
      }

      id = R.id.arming_callout_view;
      ComposeView armingCalloutView = ViewBindings.findChildViewById(rootView, id);
      if (armingCalloutView == null) {
        break missingId;
      }

      id = R.id.odm_status_view;
      OdmStatusView odmStatusView = ViewBindings.findChildViewById(rootView, id);
      if (odmStatusView == null) {
        break missingId;
      }

      id = R.id.system_state_controls;
      SystemStateControls systemStateControls = ViewBindings.findChildViewById(rootView, id);
      if (systemStateControls == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new SystemStateViewBinding((LinearLayout) rootView, alarmStateControls,
          armDisarmMessage, armDisarmUpgradeLearnMore, armingCalloutView, odmStatusView,
          systemStateControls);
    }
    // Reached only through a break. For example, if odm_status_view is absent, id still holds
    // R.id.odm_status_view, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
