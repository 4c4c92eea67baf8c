/*
 * Binds NewDeviceLoginActivity's two text views from the window's decor view, and attaches
 * debounced click listeners that call openEmailClient and resendEmail. unbind clears the fields
 * and listeners and may run only once.
 */
package com.normetra.mobile.views.new_device_login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class NewDeviceLoginActivity_ViewBinding implements Unbinder {
  private NewDeviceLoginActivity target;

  private View checkMyEmailButton;

  private View resendEmailButton;

  public NewDeviceLoginActivity_ViewBinding(NewDeviceLoginActivity target) {
    // The whole window's decor view is searched, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public NewDeviceLoginActivity_ViewBinding(final NewDeviceLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws on a missing id or a mismatched type.
    target.emailVerificationMessage = Utils.findRequiredViewAsType(source, R.id.info_text_2, "field 'emailVerificationMessage'", TextView.class);
    target.customerSupportPhoneNumberBtn = Utils.findRequiredViewAsType(source, R.id.customer_support_phone_number, "field 'customerSupportPhoneNumberBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_my_email_btn, "method 'openEmailClient'");
    checkMyEmailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEmailClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.resend_email_btn, "method 'resendEmail'");
    resendEmailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendEmail();
      }
    });
  }

  @Override
  public void unbind() {
    NewDeviceLoginActivity target = this.target;
    // Calling unbind twice throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailVerificationMessage = null;
    target.customerSupportPhoneNumberBtn = null;

    // Listeners are removed so the buttons no longer reference the activity.
    checkMyEmailButton.setOnClickListener(null);
    checkMyEmailButton = null;
    resendEmailButton.setOnClickListener(null);
    resendEmailButton = null;
  }
}
