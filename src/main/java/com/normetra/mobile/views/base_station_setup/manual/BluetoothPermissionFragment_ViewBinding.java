/*
 * Binds and clears the four views of a BluetoothPermissionFragment from its inflated view, on the
 * UI thread.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.PermissionCardView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class BluetoothPermissionFragment_ViewBinding implements Unbinder {
  private BluetoothPermissionFragment target;

  @UiThread
  public BluetoothPermissionFragment_ViewBinding(BluetoothPermissionFragment target, View source) {
    this.target = target;

    // Each lookup finds a view by id and casts it to the field's type, failing if the view is
    // absent or of another type. The two page panels are PageTemplateLayouts and the two service
    // cards are PermissionCardViews, so the layout must contain all four ids.
    target.locationPermissionView = Utils.findRequiredViewAsType(source, R.id.location_permission_view, "field 'locationPermissionView'", PageTemplateLayout.class);
    target.locationAndBluetoothServiceView = Utils.findRequiredViewAsType(source, R.id.location_and_bluetooth_service_view, "field 'locationAndBluetoothServiceView'", PageTemplateLayout.class);
    target.locationServiceCard = Utils.findRequiredViewAsType(source, R.id.location_service_card, "field 'locationServiceCard'", PermissionCardView.class);
    target.bluetoothServiceCard = Utils.findRequiredViewAsType(source, R.id.bluetooth_service_card, "field 'bluetoothServiceCard'", PermissionCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothPermissionFragment target = this.target;
    // Unbind may run only once: the first call nulls target, so a second call throws before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are cleared so the fragment no longer refers to the discarded view tree.
    target.locationPermissionView = null;
    target.locationAndBluetoothServiceView = null;
    target.locationServiceCard = null;
    target.bluetoothServiceCard = null;
  }
}
