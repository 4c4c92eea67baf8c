/*
 * Binds the entry fragment's page template through ButterKnife: the constructor looks the view up
 * by id and fails if it is absent, and unbind clears it.
 */
package com.normetra.mobile.views.base_station_discovery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class BaseStationSerialEntryFragment_ViewBinding implements Unbinder {
  private BaseStationSerialEntryFragment target;

  @UiThread
  public BaseStationSerialEntryFragment_ViewBinding(BaseStationSerialEntryFragment target,
      View source) {
    this.target = target;

    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStationSerialEntryFragment target = this.target;
    // A second unbind throws because the first one dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
