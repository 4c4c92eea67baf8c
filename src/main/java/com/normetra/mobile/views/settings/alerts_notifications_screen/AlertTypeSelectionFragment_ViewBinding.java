/*
 * Assigns the fragment's two sections and three rows from a source view by id. unbind nulls all
 * five fields and may run only once.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class AlertTypeSelectionFragment_ViewBinding implements Unbinder {
  private AlertTypeSelectionFragment target;

  /**
   * Each lookup is required, so the layout must contain all five ids with matching view types.
   */
  public AlertTypeSelectionFragment_ViewBinding(AlertTypeSelectionFragment target, View source) {
    this.target = target;

    target.pushNotificationSection = Utils.findRequiredViewAsType(source, R.id.push_notification_section, "field 'pushNotificationSection'", SectionViewGroup.class);
    target.otherAlertsSection = Utils.findRequiredViewAsType(source, R.id.other_alerts_section, "field 'otherAlertsSection'", SectionViewGroup.class);
    target.pushNotificationRow = Utils.findRequiredViewAsType(source, R.id.push_notification_row, "field 'pushNotificationRow'", RowComponent.class);
    target.smsAlertsRow = Utils.findRequiredViewAsType(source, R.id.sms_notification_row, "field 'smsAlertsRow'", RowComponent.class);
    target.emailsAlertsRow = Utils.findRequiredViewAsType(source, R.id.email_notification_row, "field 'emailsAlertsRow'", RowComponent.class);
  }

  @Override
  public void unbind() {
    AlertTypeSelectionFragment target = this.target;
    // Calling unbind again throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushNotificationSection = null;
    target.otherAlertsSection = null;
    target.pushNotificationRow = null;
    target.smsAlertsRow = null;
    target.emailsAlertsRow = null;
  }
}
