/*
 * Binds the Wi-Fi password screen's four view fields to views found by id and clears them on
 * unbind. It attaches no listeners here.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallWifiPasswordScreen_ViewBinding implements Unbinder {
  private CameraInstallWifiPasswordScreen target;

  @UiThread
  public CameraInstallWifiPasswordScreen_ViewBinding(CameraInstallWifiPasswordScreen target) {
    // Uses the screen itself as the root to search.
    this(target, target);
  }

  @UiThread
  public CameraInstallWifiPasswordScreen_ViewBinding(CameraInstallWifiPasswordScreen target,
      View source) {
    this.target = target;

    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'pageHeader'", TextView.class);
    // The layout must declare this view as CameraPasswordFieldToggle or a subclass. A plain
    // password field would fail the type check.
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.wifi_password, "field 'passwordInput'", CameraPasswordFieldToggle.class);
    target.frequencyNote = Utils.findRequiredViewAsType(source, R.id.frequency_note, "field 'frequencyNote'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.wifi_password_next, "field 'nextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallWifiPasswordScreen target = this.target;
    // Prevents a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHeader = null;
    target.passwordInput = null;
    target.frequencyNote = null;
    target.nextButton = null;
  }
}
