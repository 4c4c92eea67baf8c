/*
 * Fills the wifiList and progressBar fields of the Wi-Fi selection view from a view tree for
 * ButterKnife, and unbind nulls both fields once.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class InstallationBaseStationWiFiSelectView_ViewBinding implements Unbinder {
  private InstallationBaseStationWiFiSelectView target;

  @UiThread
  public InstallationBaseStationWiFiSelectView_ViewBinding(
      InstallationBaseStationWiFiSelectView target) {
    // The single-argument form searches the target view itself.
    this(target, target);
  }

  @UiThread
  public InstallationBaseStationWiFiSelectView_ViewBinding(
      InstallationBaseStationWiFiSelectView target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has the wrong type. The quoted field name
    // appears in that error.
    target.wifiList = Utils.findRequiredViewAsType(source, R.id.recyclerView_wifi_list, "field 'wifiList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_wifi_list, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallationBaseStationWiFiSelectView target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiList = null;
    target.progressBar = null;
  }
}
