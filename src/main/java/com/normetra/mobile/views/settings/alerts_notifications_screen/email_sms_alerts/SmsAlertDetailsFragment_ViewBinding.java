/*
 * Connects the create and remove buttons of SmsAlertDetailsFragment's layout to its
 * createNewSmsRecipient and removeRecipient methods through debouncing click listeners, after the
 * parent binding has handled the base fragment's views. unbind clears the target and both
 * listeners before calling the parent's unbind.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SmsAlertDetailsFragment_ViewBinding extends AlertsNotificationBaseFragment_ViewBinding {
  private SmsAlertDetailsFragment target;

  private View view7f0a02f9;

  private View view7f0a0705;

  @UiThread
  public SmsAlertDetailsFragment_ViewBinding(final SmsAlertDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout; the string names the bound method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.create_new_recipient_button, "method 'createNewSmsRecipient'");
    view7f0a02f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewSmsRecipient();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_recipient_btn, "method 'removeRecipient'");
    view7f0a0705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeRecipient();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a02f9.setOnClickListener(null);
    view7f0a02f9 = null;
    view7f0a0705.setOnClickListener(null);
    view7f0a0705 = null;

    super.unbind();
  }
}
