/*
 * Fills the activity's four screen-view fields by looking up their ids in a source view and
 * casting each one to its expected type. unbind nulls those same fields and can run only once; a
 * second call throws.
 */
package com.normetra.mobile.views.basestationwifi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class BaseStationWiFiActivity_ViewBinding implements Unbinder {
  private BaseStationWiFiActivity target;

  public BaseStationWiFiActivity_ViewBinding(BaseStationWiFiActivity target) {
    // The default source is the window's decor view, so the content view must already be set;
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BaseStationWiFiActivity_ViewBinding(BaseStationWiFiActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType fail, and the quoted
    // field name appears in its error.
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.base_station_settings_view, "field 'settingsView'", BaseStationSettingsView.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.base_station_scan_view, "field 'scanView'", BaseStationScanView.class);
    target.wiFiView = Utils.findRequiredViewAsType(source, R.id.base_station_wifi_view, "field 'wiFiView'", BaseStationWiFiView.class);
    target.masterPINView = Utils.findRequiredViewAsType(source, R.id.base_station_master_pin_view, "field 'masterPINView'", BaseStationMasterPINView.class);
  }

  @Override
  public void unbind() {
    BaseStationWiFiActivity target = this.target;
    // Clearing target makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsView = null;
    target.scanView = null;
    target.wiFiView = null;
    target.masterPINView = null;
  }
}
