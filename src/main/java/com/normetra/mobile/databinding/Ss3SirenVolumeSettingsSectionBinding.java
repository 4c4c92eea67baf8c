/*
 * Wraps the ss3_siren_volume_settings_section layout, a LinearLayout root with four RadioGroups
 * for alarm, door chime, entry countdown and exit countdown volume. inflate builds the tree and
 * hands its root to bind; bind can also be used on an existing tree. The four lookups run in a
 * fixed order and the first one that returns null ends binding with a NullPointerException naming
 * that id, so a returned binding has all four groups.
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

public final class Ss3SirenVolumeSettingsSectionBinding implements ViewBinding {
  /**
   * Root returned by getRoot, typed by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The alarm group uses its own id, distinct from the bell box section's
   * radio_group_alarm_volume_buttons_bell_box.
   */
  @NonNull
  public final RadioGroup radioGroupAlarmVolumeButtons;

  @NonNull
  public final RadioGroup radioGroupDoorChimeVolumeButtons;

  @NonNull
  public final RadioGroup radioGroupEntryCountdownVolumeButtons;

  @NonNull
  public final RadioGroup radioGroupExitCountdownVolumeButtons;

  private Ss3SirenVolumeSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroupAlarmVolumeButtons,
      @NonNull RadioGroup radioGroupDoorChimeVolumeButtons,
      @NonNull RadioGroup radioGroupEntryCountdownVolumeButtons,
      @NonNull RadioGroup radioGroupExitCountdownVolumeButtons) {
    this.rootView = rootView;
    this.radioGroupAlarmVolumeButtons = radioGroupAlarmVolumeButtons;
    this.radioGroupDoorChimeVolumeButtons = radioGroupDoorChimeVolumeButtons;
    this.radioGroupEntryCountdownVolumeButtons = radioGroupEntryCountdownVolumeButtons;
    this.radioGroupExitCountdownVolumeButtons = radioGroupExitCountdownVolumeButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ss3SirenVolumeSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ss3SirenVolumeSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent sets only layout params; addView below attaches,
    // and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.ss3_siren_volume_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ss3SirenVolumeSettingsSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Order is alarm, door chime, entry countdown, exit countdown; if both countdown groups are
      // absent, the error names the entry countdown id because it is checked first.
      id = R.id.radio_group_alarm_volume_buttons;
      RadioGroup radioGroupAlarmVolumeButtons = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAlarmVolumeButtons == null) {
        break missingId;
      }

      id = R.id.radio_group_door_chime_volume_buttons;
      RadioGroup radioGroupDoorChimeVolumeButtons = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDoorChimeVolumeButtons == null) {
        break missingId;
      }

      id = R.id.radio_group_entry_countdown_volume_buttons;
      RadioGroup radioGroupEntryCountdownVolumeButtons = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupEntryCountdownVolumeButtons == null) {
        break missingId;
      }

      id = R.id.radio_group_exit_countdown_volume_buttons;
      RadioGroup radioGroupExitCountdownVolumeButtons = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupExitCountdownVolumeButtons == null) {
        break missingId;
      }

      // Reached only with all four groups found; the cast still throws ClassCastException for a
      // root that is not a LinearLayout.
      return new Ss3SirenVolumeSettingsSectionBinding((LinearLayout) rootView,
          radioGroupAlarmVolumeButtons, radioGroupDoorChimeVolumeButtons,
          radioGroupEntryCountdownVolumeButtons, radioGroupExitCountdownVolumeButtons);
    }
    // The id left by the failed lookup becomes a package:type/name string appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
