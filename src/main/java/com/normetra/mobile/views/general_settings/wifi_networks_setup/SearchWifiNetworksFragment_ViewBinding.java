/*
 * Binds the five layout views of SearchWifiNetworksFragment and releases them. The constructor
 * looks up each view by id in the inflated source and assigns it to the matching protected field,
 * failing if a view is absent or of the wrong type. unbind sets all five fields back to null, and
 * a second unbind call throws.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class SearchWifiNetworksFragment_ViewBinding implements Unbinder {
  private SearchWifiNetworksFragment target;

  @UiThread
  public SearchWifiNetworksFragment_ViewBinding(SearchWifiNetworksFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when its id is missing from the layout or has a
    // different view type.
    target.waitingView = Utils.findRequiredViewAsType(source, R.id.dark_gray_circle, "field 'waitingView'", ImageView.class);
    target.screenContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'screenContent'", PageTemplateLayout.class);
    target.wifiNetworksSection = Utils.findRequiredViewAsType(source, R.id.wifi_networks_section, "field 'wifiNetworksSection'", SectionViewGroup.class);
    target.bsImage = Utils.findRequiredViewAsType(source, R.id.base_station_image, "field 'bsImage'", ImageView.class);
    target.otherNetworkButton = Utils.findRequiredViewAsType(source, R.id.other_network_btn, "field 'otherNetworkButton'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWifiNetworksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call to unbind hits the exception
    // above.
    this.target = null;

    target.waitingView = null;
    target.screenContent = null;
    target.wifiNetworksSection = null;
    target.bsImage = null;
    target.otherNetworkButton = null;
  }
}
