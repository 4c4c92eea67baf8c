/*
 * Binds the how_to_charge_sentry_battery_dialog layout: a ScrollView root containing a
 * VerticalActionButtons group and a PagerView. bind finds the buttons first and the pager second.
 * It returns a binding only if both are present and otherwise throws with the missing id's name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.ui_library.dsm.pager.PagerView;

public final class HowToChargeSentryBatteryDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final VerticalActionButtons dialogActionButtons;

  @NonNull
  public final PagerView sentryBatteryChargingPager;

  private HowToChargeSentryBatteryDialogBinding(@NonNull ScrollView rootView,
      @NonNull VerticalActionButtons dialogActionButtons,
      @NonNull PagerView sentryBatteryChargingPager) {
    this.rootView = rootView;
    this.dialogActionButtons = dialogActionButtons;
    this.sentryBatteryChargingPager = sentryBatteryChargingPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToChargeSentryBatteryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HowToChargeSentryBatteryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the root its layout params. The addView below attaches the root and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.how_to_charge_sentry_battery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HowToChargeSentryBatteryDialogBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id unchanged. For example, with the buttons present but the
    // pager absent, id is R.id.sentry_battery_charging_pager and no binding is constructed.
    missingId: {
      id = R.id.dialog_action_buttons;
      VerticalActionButtons dialogActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (dialogActionButtons == null) {
        break missingId;
      }

      id = R.id.sentry_battery_charging_pager;
      PagerView sentryBatteryChargingPager = ViewBindings.findChildViewById(rootView, id);
      if (sentryBatteryChargingPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView.
      return new HowToChargeSentryBatteryDialogBinding((ScrollView) rootView, dialogActionButtons,
          sentryBatteryChargingPager);
    }
    // Reached only through a break; the resource name makes the message readable instead of a raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
