/*
 * Assigns the Wi-Fi view's section field by looking up its id in a source view. unbind nulls that
 * field and works only once; a repeat call throws.
 */
package com.normetra.mobile.views.basestationwifi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class BaseStationWiFiView_ViewBinding implements Unbinder {
  private BaseStationWiFiView target;

  public BaseStationWiFiView_ViewBinding(BaseStationWiFiView target) {
    // A custom view is its own lookup root, so the view passes itself as the source.
    this(target, target);
  }

  public BaseStationWiFiView_ViewBinding(BaseStationWiFiView target, View source) {
    this.target = target;

    target.sectionAvailableNetwork = Utils.findRequiredViewAsType(source, R.id.section_available_networks, "field 'sectionAvailableNetwork'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseStationWiFiView target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionAvailableNetwork = null;
  }
}
