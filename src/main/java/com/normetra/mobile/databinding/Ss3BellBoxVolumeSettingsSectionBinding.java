/*
 * Wraps the ss3_bell_box_volume_settings_section layout, a LinearLayout root holding one
 * RadioGroup. inflate creates the tree and passes the root to bind, which returns a binding only
 * when radio_group_alarm_volume_buttons_bell_box exists below the root and otherwise throws a
 * NullPointerException naming that id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class Ss3BellBoxVolumeSettingsSectionBinding implements ViewBinding {
  /**
   * The section's root; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroupAlarmVolumeButtonsBellBox;

  private Ss3BellBoxVolumeSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroupAlarmVolumeButtonsBellBox) {
    this.rootView = rootView;
    this.radioGroupAlarmVolumeButtonsBellBox = radioGroupAlarmVolumeButtonsBellBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ss3BellBoxVolumeSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ss3BellBoxVolumeSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ss3_bell_box_volume_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ss3BellBoxVolumeSettingsSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required child view if it is missing.
    int id;
    missingId: {
      // The single required lookup, so the error path can only ever name this id.
      id = R.id.radio_group_alarm_volume_buttons_bell_box;
      RadioGroup radioGroupAlarmVolumeButtonsBellBox = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAlarmVolumeButtonsBellBox == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException here even though the radio group
      // was found.
      return new Ss3BellBoxVolumeSettingsSectionBinding((LinearLayout) rootView,
          radioGroupAlarmVolumeButtonsBellBox);
    }
    // Reached only when the lookup above returned null; the id is converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
