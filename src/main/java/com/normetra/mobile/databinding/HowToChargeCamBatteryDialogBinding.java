/*
 * Binds the how_to_charge_cam_battery_dialog layout, whose root is a PageTemplateLayout containing
 * a VerticalActionButtons view. inflate creates the root, optionally adds it to a parent and hands
 * it to bind, which finds the action buttons by ID and casts the root.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public final class HowToChargeCamBatteryDialogBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * The only child exposed; callers reach the rest of the page through getRoot.
   */
  @NonNull
  public final VerticalActionButtons dialogActionButtons;

  private HowToChargeCamBatteryDialogBinding(@NonNull PageTemplateLayout rootView,
      @NonNull VerticalActionButtons dialogActionButtons) {
    this.rootView = rootView;
    this.dialogActionButtons = dialogActionButtons;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToChargeCamBatteryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HowToChargeCamBatteryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.how_to_charge_cam_battery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HowToChargeCamBatteryDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break can only mean dialog_action_buttons is absent, and the
      // message names that ID.
      id = R.id.dialog_action_buttons;
      VerticalActionButtons dialogActionButtons = rootView.findViewById(id);
      if (dialogActionButtons == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a missing action-buttons view is reported
      // before a wrong root type would be.
      return new HowToChargeCamBatteryDialogBinding((PageTemplateLayout) rootView,
          dialogActionButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
