/*
 * Binds an AlertsPage to its layout: the constructor assigns the push notification section,
 * container and loading view fields and wires the add button to onClickAddAlert, and unbind clears
 * all of this once.
 */
package com.normetra.mobile.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class AlertsPage_ViewBinding implements Unbinder {
    private AlertsPage target;

    private View view2131296399;

    @UiThread
    public AlertsPage_ViewBinding(AlertsPage target) {
        // The page inflates its layout into itself, so it is also the root searched for views.
        this(target, target);
    }

    @UiThread
    public AlertsPage_ViewBinding(final AlertsPage target, View source) {
        this.target = target;

        // Throws if a required view is missing or has a different type, which includes the custom
        // AlertsPushNotificationSection.
        target.alertsPushNotificationSection = Utils.findRequiredViewAsType(source, R.id.alerts_push_notification_section, "field 'alertsPushNotificationSection'", AlertsPushNotificationSection.class);
        target.alertsContainer = Utils.findRequiredViewAsType(source, R.id.alerts_container, "field 'alertsContainer'", LinearLayout.class);
        target.alertsLoadingView = Utils.findRequiredViewAsType(source, R.id.alerts_loading_view, "field 'alertsLoadingView'", LinearLayout.class);
        view2131296399 = Utils.findRequiredView(source, R.id.button_add_alert, "method 'onClickAddAlert'");
        view2131296399.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddAlert();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertsPage target = this.target;
        // Calling unbind a second time throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertsPushNotificationSection = null;
        target.alertsContainer = null;
        target.alertsLoadingView = null;

        view2131296399.setOnClickListener(null);
        view2131296399 = null;
    }
}
