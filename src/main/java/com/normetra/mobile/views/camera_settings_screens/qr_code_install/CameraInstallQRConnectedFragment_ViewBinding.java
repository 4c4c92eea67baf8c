/*
 * Binds CameraInstallQRConnectedFragment's page template field to the view with id
 * settings_info_page, failing during binding if that view is missing or is not a
 * PageTemplateLayout, and nulls the field on unbind.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CameraInstallQRConnectedFragment_ViewBinding implements Unbinder {
  private CameraInstallQRConnectedFragment target;

  public CameraInstallQRConnectedFragment_ViewBinding(
      CameraInstallQRConnectedFragment target, View source) {
    this.target = target;

    target.mPageTemplateLayout = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'mPageTemplateLayout'", PageTemplateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallQRConnectedFragment target = this.target;
    // A second unbind throws, since the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTemplateLayout = null;
  }
}
