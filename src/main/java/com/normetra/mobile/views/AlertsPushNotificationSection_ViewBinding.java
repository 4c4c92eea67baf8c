/*
 * Looks up four child views of an AlertsPushNotificationSection, stores them in its fields, and
 * wires the enable-notifications button to call the section's handler. All lookups happen in the
 * constructor. A later unbind() clears the fields and detaches the listener, and it may run only
 * once.
 */
package com.normetra.mobile.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class AlertsPushNotificationSection_ViewBinding implements Unbinder {
  private AlertsPushNotificationSection target;

  /**
   * Kept only so unbind() can remove the listener from the same view it was set on, because the
   * button is not stored in any target field.
   */
  private View enableNotificationsButtonView;

  @UiThread
  public AlertsPushNotificationSection_ViewBinding(AlertsPushNotificationSection target) {
    // Uses the section itself as the lookup root, so every id must be inside its own hierarchy.
    this(target, target);
  }

  @UiThread
  public AlertsPushNotificationSection_ViewBinding(final AlertsPushNotificationSection target,
      View source) {
    this.target = target;

    View view;
    target.editButton = Utils.findRequiredViewAsType(source, R.id.alerts_push_notification_edit_button, "field 'editButton'", Button.class);
    target.enabledView = Utils.findRequiredViewAsType(source, R.id.push_notification_enabled_view, "field 'enabledView'", LinearLayout.class);
    target.disabledView = Utils.findRequiredViewAsType(source, R.id.push_notification_disabled_view, "field 'disabledView'", LinearLayout.class);
    target.alertTypesView = Utils.findRequiredViewAsType(source, R.id.alerts_push_notification_alert_types, "field 'alertTypesView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_enable_notifications, "method 'onClickEnableNotificationsButton'");
    enableNotificationsButtonView = view;
    // Butter Knife's DebouncingOnClickListener debounces repeated clicks, so a quick double tap
    // does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnableNotificationsButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertsPushNotificationSection target = this.target;
    // A second unbind() throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editButton = null;
    target.enabledView = null;
    target.disabledView = null;
    target.alertTypesView = null;

    enableNotificationsButtonView.setOnClickListener(null);
    enableNotificationsButtonView = null;
  }
}
