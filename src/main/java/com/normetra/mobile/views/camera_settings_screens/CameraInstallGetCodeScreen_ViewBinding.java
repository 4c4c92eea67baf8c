/*
 * Fills CameraInstallGetCodeScreen's body text, QR-code button and image fields from views in a
 * source view, and nulls them on unbind. ButterKnife.bind(this) in the screen's init reaches this
 * class with the screen as both target and source, so the layout must already be inflated.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallGetCodeScreen_ViewBinding implements Unbinder {
  private CameraInstallGetCodeScreen target;

  @UiThread
  public CameraInstallGetCodeScreen_ViewBinding(CameraInstallGetCodeScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallGetCodeScreen_ViewBinding(CameraInstallGetCodeScreen target, View source) {
    this.target = target;

    target.pageBody = Utils.findRequiredViewAsType(source, R.id.page_body, "field 'pageBody'", TextView.class);
    target.getQrCodeButton = Utils.findRequiredViewAsType(source, R.id.camera_install_get_qr_code_button, "field 'getQrCodeButton'", Button.class);
    target.qrScanImage = Utils.findRequiredViewAsType(source, R.id.page_image, "field 'qrScanImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallGetCodeScreen target = this.target;
    // Unbinding twice throws, because the target is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageBody = null;
    target.getQrCodeButton = null;
    target.qrScanImage = null;
  }
}
