/*
 * Fills CameraInstallResetInstructionsScreen's body text, image and confirm button fields from a
 * source view, and nulls them on unbind. Without a source view it searches the screen itself.
 */
package com.normetra.mobile.views.camera_settings_screens;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallResetInstructionsScreen_ViewBinding implements Unbinder {
  private CameraInstallResetInstructionsScreen target;

  @UiThread
  public CameraInstallResetInstructionsScreen_ViewBinding(
      CameraInstallResetInstructionsScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallResetInstructionsScreen_ViewBinding(
      CameraInstallResetInstructionsScreen target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup fail with the quoted field name in
    // the message.
    target.pageBody = Utils.findRequiredViewAsType(source, R.id.page_body, "field 'pageBody'", TextView.class);
    target.pageImage = Utils.findRequiredViewAsType(source, R.id.page_image, "field 'pageImage'", ImageView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallResetInstructionsScreen target = this.target;
    // Unbind works only once: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageBody = null;
    target.pageImage = null;
    target.confirmButton = null;
  }
}
