/*
 * Connects CameraInstallQRScanFragment to its inflated view by looking up settings_info_page as a
 * PageTemplateLayout and assigning it to mPageTemplateLayout. unbind clears both the field and the
 * stored target.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CameraInstallQRScanFragment_ViewBinding implements Unbinder {
  private CameraInstallQRScanFragment target;

  @UiThread
  public CameraInstallQRScanFragment_ViewBinding(CameraInstallQRScanFragment target, View source) {
    this.target = target;

    target.mPageTemplateLayout = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'mPageTemplateLayout'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallQRScanFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTemplateLayout = null;
  }
}
