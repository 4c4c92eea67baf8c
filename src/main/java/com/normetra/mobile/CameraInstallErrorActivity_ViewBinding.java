/*
 * Binds the Butter Knife view for the camera install error screen. The constructor finds the title
 * view inside the given root, by default the window's decor view, and assigns it to the activity's
 * field. unbind clears that field once.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CameraInstallErrorActivity_ViewBinding implements Unbinder {
  private CameraInstallErrorActivity target;

  @UiThread
  public CameraInstallErrorActivity_ViewBinding(CameraInstallErrorActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraInstallErrorActivity_ViewBinding(CameraInstallErrorActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.camera_install_error_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallErrorActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
