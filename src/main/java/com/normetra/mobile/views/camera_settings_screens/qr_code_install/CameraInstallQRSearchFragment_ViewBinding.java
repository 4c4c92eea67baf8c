/*
 * ButterKnife binding for CameraInstallQRSearchFragment: the constructor looks up the page
 * template view by id and stores it in the fragment's field, and unbind clears that field.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CameraInstallQRSearchFragment_ViewBinding implements Unbinder {
  private CameraInstallQRSearchFragment target;

  @UiThread
  public CameraInstallQRSearchFragment_ViewBinding(CameraInstallQRSearchFragment target,
      View source) {
    this.target = target;

    target.mPageTemplateLayout = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'mPageTemplateLayout'", PageTemplateLayout.class);
  }

  @Override
  public void unbind() {
    CameraInstallQRSearchFragment target = this.target;
    // Unbind works only once, because the first call nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTemplateLayout = null;
  }
}
