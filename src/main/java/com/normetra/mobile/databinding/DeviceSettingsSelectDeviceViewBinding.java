/*
 * Binds the device_settings_select_device_view layout, a LinearLayout root holding eleven buttons,
 * with one field per button ID so callers can attach click handling to each. inflate produces the
 * root, optionally adds it to a parent, and hands it to bind, which fetches the buttons by ID one
 * after another. Construction is all or nothing: either all eleven buttons are found and stored,
 * or a NullPointerException names the first ID that was not found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class DeviceSettingsSelectDeviceViewBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout by the cast in bind, and getRoot passes that type on to callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAddCo;

  @NonNull
  public final Button buttonAddEntry;

  @NonNull
  public final Button buttonAddFreeze;

  @NonNull
  public final Button buttonAddGlassbreak;

  @NonNull
  public final Button buttonAddKeychain;

  @NonNull
  public final Button buttonAddKeypad;

  @NonNull
  public final Button buttonAddMotion;

  @NonNull
  public final Button buttonAddPanic;

  @NonNull
  public final Button buttonAddSiren;

  @NonNull
  public final Button buttonAddSmoke;

  @NonNull
  public final Button buttonAddWater;

  private DeviceSettingsSelectDeviceViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAddCo, @NonNull Button buttonAddEntry, @NonNull Button buttonAddFreeze,
      @NonNull Button buttonAddGlassbreak, @NonNull Button buttonAddKeychain,
      @NonNull Button buttonAddKeypad, @NonNull Button buttonAddMotion,
      @NonNull Button buttonAddPanic, @NonNull Button buttonAddSiren, @NonNull Button buttonAddSmoke,
      @NonNull Button buttonAddWater) {
    this.rootView = rootView;
    this.buttonAddCo = buttonAddCo;
    this.buttonAddEntry = buttonAddEntry;
    this.buttonAddFreeze = buttonAddFreeze;
    this.buttonAddGlassbreak = buttonAddGlassbreak;
    this.buttonAddKeychain = buttonAddKeychain;
    this.buttonAddKeypad = buttonAddKeypad;
    this.buttonAddMotion = buttonAddMotion;
    this.buttonAddPanic = buttonAddPanic;
    this.buttonAddSiren = buttonAddSiren;
    this.buttonAddSmoke = buttonAddSmoke;
    this.buttonAddWater = buttonAddWater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsSelectDeviceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // and the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingsSelectDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself; when a parent is given, it
    // only supplies layout params. The add below happens only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_settings_select_device_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsSelectDeviceViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the break on the first null skips the rest. If
    // button_add_freeze and button_add_water are both missing, only button_add_freeze is reported.
    missingId: {
      id = R.id.button_add_co;
      Button buttonAddCo = rootView.findViewById(id);
      if (buttonAddCo == null) {
        break missingId;
      }

      id = R.id.button_add_entry;
      Button buttonAddEntry = rootView.findViewById(id);
      if (buttonAddEntry == null) {
        break missingId;
      }

      id = R.id.button_add_freeze;
      Button buttonAddFreeze = rootView.findViewById(id);
      if (buttonAddFreeze == null) {
        break missingId;
      }

      id = R.id.button_add_glassbreak;
      Button buttonAddGlassbreak = rootView.findViewById(id);
      if (buttonAddGlassbreak == null) {
        break missingId;
      }

      id = R.id.button_add_keychain;
      Button buttonAddKeychain = rootView.findViewById(id);
      if (buttonAddKeychain == null) {
        break missingId;
      }

      id = R.id.button_add_keypad;
      Button buttonAddKeypad = rootView.findViewById(id);
      if (buttonAddKeypad == null) {
        break missingId;
      }

      id = R.id.button_add_motion;
      Button buttonAddMotion = rootView.findViewById(id);
      if (buttonAddMotion == null) {
        break missingId;
      }

      id = R.id.button_add_panic;
      Button buttonAddPanic = rootView.findViewById(id);
      if (buttonAddPanic == null) {
        break missingId;
      }

      id = R.id.button_add_siren;
      Button buttonAddSiren = rootView.findViewById(id);
      if (buttonAddSiren == null) {
        break missingId;
      }

      id = R.id.button_add_smoke;
      Button buttonAddSmoke = rootView.findViewById(id);
      if (buttonAddSmoke == null) {
        break missingId;
      }

      id = R.id.button_add_water;
      Button buttonAddWater = rootView.findViewById(id);
      if (buttonAddWater == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new DeviceSettingsSelectDeviceViewBinding((LinearLayout) rootView, buttonAddCo,
          buttonAddEntry, buttonAddFreeze, buttonAddGlassbreak, buttonAddKeychain, buttonAddKeypad,
          buttonAddMotion, buttonAddPanic, buttonAddSiren, buttonAddSmoke, buttonAddWater);
    }
    // Resolves the last value stored in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
