/*
 * Inflates global_privacy_switch into a parent supplied by the caller and binds a
 * CircularProgressIndicator, a SwitchCompat and a TextView found under that parent. The binding's
 * root is the parent itself. bind throws a NullPointerException naming the first of the three ids
 * it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.normetra.mobile.R;

public final class GlobalPrivacySwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularProgressIndicator controlsProgress;

  @NonNull
  public final SwitchCompat controlsSwitch;

  @NonNull
  public final TextView controlsText;

  private GlobalPrivacySwitchBinding(@NonNull View rootView,
      @NonNull CircularProgressIndicator controlsProgress,
      @NonNull SwitchCompat controlsSwitch, @NonNull TextView controlsText) {
    this.rootView = rootView;
    this.controlsProgress = controlsProgress;
    this.controlsSwitch = controlsSwitch;
    this.controlsText = controlsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalPrivacySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent as a side effect, so calling inflate again on the same
    // parent adds a second set.
    inflater.inflate(R.layout.global_privacy_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static GlobalPrivacySwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run progress, then switch, then text. If only controls_switch is absent, the first
      // lookup succeeds, the second breaks out, and the message names controls_switch.
      id = R.id.controls_progress;
      CircularProgressIndicator controlsProgress = ViewBindings.findChildViewById(rootView, id);
      if (controlsProgress == null) {
        break missingId;
      }

      id = R.id.controls_switch;
      SwitchCompat controlsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (controlsSwitch == null) {
        break missingId;
      }

      id = R.id.controls_text;
      TextView controlsText = ViewBindings.findChildViewById(rootView, id);
      if (controlsText == null) {
        break missingId;
      }

      return new GlobalPrivacySwitchBinding(rootView, controlsProgress, controlsSwitch,
          controlsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
