/*
 * Gives typed access to the views of the activity_mock_battery_level layout: an
 * SsTextInputViewGroup, three MaterialButton fields and a toolbar. Either inflate overload
 * inflates the layout and hands its root to bind, which can also be called on a root that is
 * already inflated. bind looks up the five views in a fixed order and either builds the binding or
 * throws, naming the first missing view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class ActivityMockBatteryLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SsTextInputViewGroup batteryLevelInput;

  @NonNull
  public final MaterialButton resetBatteryLevelBtn;

  @NonNull
  public final MaterialButton setBatteryChargingBtn;

  @NonNull
  public final MaterialButton setBatteryLevelBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so instances come only from bind, after each view has been found.
   */
  private ActivityMockBatteryLevelBinding(@NonNull LinearLayout rootView,
      @NonNull SsTextInputViewGroup batteryLevelInput,
      @NonNull MaterialButton resetBatteryLevelBtn, @NonNull MaterialButton setBatteryChargingBtn,
      @NonNull MaterialButton setBatteryLevelBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.batteryLevelInput = batteryLevelInput;
    this.resetBatteryLevelBtn = resetBatteryLevelBtn;
    this.setBatteryChargingBtn = setBatteryChargingBtn;
    this.setBatteryLevelBtn = setBatteryLevelBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMockBatteryLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMockBatteryLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens by hand below,
    // so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mock_battery_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMockBatteryLevelBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the error path, while success returns inside
    // it, so the code after the block handles only a missing view.
    missingId: {
      // The lookup order fixes which id is reported: if battery_level_input and toolbar were both
      // absent, the error would name battery_level_input.
      id = R.id.battery_level_input;
      SsTextInputViewGroup batteryLevelInput = rootView.findViewById(id);
      if (batteryLevelInput == null) {
        break missingId;
      }

      id = R.id.reset_battery_level_btn;
      MaterialButton resetBatteryLevelBtn = rootView.findViewById(id);
      if (resetBatteryLevelBtn == null) {
        break missingId;
      }

      id = R.id.set_battery_charging_btn;
      MaterialButton setBatteryChargingBtn = rootView.findViewById(id);
      if (setBatteryChargingBtn == null) {
        break missingId;
      }

      id = R.id.set_battery_level_btn;
      MaterialButton setBatteryLevelBtn = rootView.findViewById(id);
      if (setBatteryLevelBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new ActivityMockBatteryLevelBinding((LinearLayout) rootView, batteryLevelInput,
          resetBatteryLevelBtn, setBatteryChargingBtn, setBatteryLevelBtn, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName expands it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
