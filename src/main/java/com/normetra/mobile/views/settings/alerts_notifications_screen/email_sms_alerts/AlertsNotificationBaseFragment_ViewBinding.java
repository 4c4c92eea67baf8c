/*
 * View binding for the base fragment: the constructor finds the four required views in the source
 * view and assigns them to the target's fields, and unbind nulls those fields so the views are no
 * longer held.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class AlertsNotificationBaseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as already used.
   */
  private AlertsNotificationBaseFragment target;

  public AlertsNotificationBaseFragment_ViewBinding(
      AlertsNotificationBaseFragment target, View source) {
    this.target = target;

    target.profileSection = Utils.findRequiredViewAsType(source,
        R.id.profile_section, "field 'profileSection'", SectionViewGroup.class);
    target.systemAlertsSection = Utils.findRequiredViewAsType(source,
        R.id.system_alerts_section, "field 'systemAlertsSection'", SectionViewGroup.class);
    target.createNewRecipientButton = Utils.findRequiredViewAsType(source,
        R.id.create_new_recipient_button, "field 'createNewRecipientButton'", MaterialButton.class);
    target.removeRecipientBtn = Utils.findRequiredViewAsType(source,
        R.id.remove_recipient_btn, "field 'removeRecipientBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    AlertsNotificationBaseFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileSection = null;
    target.systemAlertsSection = null;
    target.createNewRecipientButton = null;
    target.removeRecipientBtn = null;
  }
}
