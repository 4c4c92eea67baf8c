/*
 * Binds and clears the screen field of a BLEConnectionFailureFragment from its inflated view, on
 * the UI thread.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class BLEConnectionFailureFragment_ViewBinding implements Unbinder {
  private BLEConnectionFailureFragment target;

  @UiThread
  public BLEConnectionFailureFragment_ViewBinding(BLEConnectionFailureFragment target,
      View source) {
    this.target = target;

    // Looks up the settings info page by id and casts it to PageTemplateLayout, failing if the
    // view is absent or of another type.
    target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEConnectionFailureFragment target = this.target;
    // Unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
