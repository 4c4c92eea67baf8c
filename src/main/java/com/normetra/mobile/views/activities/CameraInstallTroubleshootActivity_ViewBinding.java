/*
 * Fills the single troubleshooting-screen field of a CameraInstallTroubleshootActivity from its
 * layout and nulls it on unbind(), which throws if called twice. The one-argument constructor
 * searches the activity's decor view, so the content view must be set first.
 */
package com.normetra.mobile.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallTroubleshootScreen;

public class CameraInstallTroubleshootActivity_ViewBinding implements Unbinder {
  private CameraInstallTroubleshootActivity target;

  @UiThread
  public CameraInstallTroubleshootActivity_ViewBinding(CameraInstallTroubleshootActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraInstallTroubleshootActivity_ViewBinding(CameraInstallTroubleshootActivity target,
      View source) {
    this.target = target;

    // Throws an exception naming field 'screen' if the id is missing under source or the view is
    // not a CameraInstallTroubleshootScreen.
    target.screen = Utils.findRequiredViewAsType(source, R.id.camera_install_troubleshoot_screen, "field 'screen'", CameraInstallTroubleshootScreen.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallTroubleshootActivity target = this.target;
    // this.target is cleared before the field, so a repeated unbind() is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
