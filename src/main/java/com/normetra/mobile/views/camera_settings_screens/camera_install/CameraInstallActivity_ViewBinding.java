/*
 * Binds CameraInstallActivity's progressBar field to the view with id progress_bar and clears the
 * field again on unbind. The one-argument constructor searches under the window's decor view; the
 * two-argument one searches under the root it is given.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallActivity_ViewBinding implements Unbinder {
  private CameraInstallActivity target;

  @UiThread
  public CameraInstallActivity_ViewBinding(CameraInstallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraInstallActivity_ViewBinding(CameraInstallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view has this id or when the view is not a
    // ProgressBar, so a layout missing it fails at bind time.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallActivity target = this.target;
    // unbind may be called only once. target is nulled before the field is cleared, so a second
    // call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
