/*
 * Connects the views of BaseStationConnectingToNetworkFragment to its fields by resource id, and
 * clears those fields again on unbind.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class BaseStationConnectingToNetworkFragment_ViewBinding implements Unbinder {
  private BaseStationConnectingToNetworkFragment target;

  /**
   * Each lookup throws if the id is missing from the source view or is not of the expected type;
   * the quoted text names the field in that error.
   */
  @UiThread
  public BaseStationConnectingToNetworkFragment_ViewBinding(
      BaseStationConnectingToNetworkFragment target, View source) {
    this.target = target;

    target.screenContent =
        Utils.findRequiredViewAsType(
            source, R.id.content, "field 'screenContent'", PageTemplateLayout.class);
    target.grayPulse =
        Utils.findRequiredViewAsType(source, R.id.dark_gray_circle, "field 'grayPulse'", ImageView.class);
    target.blueCircle =
        Utils.findRequiredViewAsType(source, R.id.ss_blue_circle, "field 'blueCircle'", ImageView.class);
    target.bsImage =
        Utils.findRequiredViewAsType(source, R.id.base_station_image, "field 'bsImage'", ImageView.class);
    target.wifiBubbleIcon =
        Utils.findRequiredViewAsType(source, R.id.wifi_bubble_icon, "field 'wifiBubbleIcon'", ImageView.class);
  }

  /**
   * Can run only once: the target is nulled first, so a second call throws instead of clearing the
   * fields twice.
   */
  @Override
  public void unbind() {
    BaseStationConnectingToNetworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenContent = null;
    target.grayPulse = null;
    target.blueCircle = null;
    target.bsImage = null;
    target.wifiBubbleIcon = null;
  }
}
