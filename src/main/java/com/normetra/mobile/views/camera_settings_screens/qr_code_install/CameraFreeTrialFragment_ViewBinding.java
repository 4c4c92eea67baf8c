/*
 * Binds CameraFreeTrialFragment's five annotated view fields to views looked up by id in the
 * inflated layout, and nulls them again on unbind. Every lookup is required, so a missing id or a
 * view of the wrong type fails during binding instead of leaving a null field.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraFreeTrialFragment_ViewBinding implements Unbinder {
  private CameraFreeTrialFragment target;

  public CameraFreeTrialFragment_ViewBinding(
      CameraFreeTrialFragment target, View source) {
    this.target = target;

    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'pageHeader'", TextView.class);
    target.pageExplanation = Utils.findRequiredViewAsType(source, R.id.page_description_1, "field 'pageExplanation'", TextView.class);
    target.pageExpirationExplanation = Utils.findRequiredViewAsType(source, R.id.page_description_2, "field 'pageExpirationExplanation'", TextView.class);
    target.pageActionText = Utils.findRequiredViewAsType(source, R.id.page_action_text, "field 'pageActionText'", TextView.class);
    target.pageOkayButton = Utils.findRequiredViewAsType(source, R.id.page_okay_button, "field 'pageOkayButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFreeTrialFragment target = this.target;
    // unbind may run only once; a second call throws because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any repeat call hits the check above.
    this.target = null;

    target.pageHeader = null;
    target.pageExplanation = null;
    target.pageExpirationExplanation = null;
    target.pageActionText = null;
    target.pageOkayButton = null;
  }
}
