/*
 * Binds views from the push notifications layout to fields of PushNotificationsFragment. Taps on
 * the allow-notifications button are routed to its onClickEnableNotificationsButton method. All
 * lookups happen in the constructor and throw if an id is missing from source or a typed field
 * gets the wrong view class. unbind nulls the fields and detaches the listener, and it must be
 * called only once, which the fragment does in onDestroyView.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.push_notifications_alerts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class PushNotificationsFragment_ViewBinding implements Unbinder {
    private PushNotificationsFragment target;

    /**
     * Kept only so unbind can remove the listener it set.
     */
    private View view7f0a0125;

    public PushNotificationsFragment_ViewBinding(final PushNotificationsFragment target,
                                                 View source) {
        this.target = target;

        View view;
        target.systemAlertsSection = Utils.findRequiredViewAsType(source, R.id.system_alerts_section, "field 'systemAlertsSection'", SectionViewGroup.class);
        target.disabledNotificationView = Utils.findRequiredViewAsType(source, R.id.disabled_notification_group, "field 'disabledNotificationView'", Group.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.allow_notification_button, "method 'onClickEnableNotificationsButton'");
        view7f0a0125 = view;
        // Debouncing drops a repeat tap while one is pending, so a double tap does not launch the
        // settings screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEnableNotificationsButton();
            }
        });
    }

    @Override
    public void unbind() {
        PushNotificationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other fields makes a repeated unbind fail at the check above.
        this.target = null;

        target.systemAlertsSection = null;
        target.disabledNotificationView = null;
        target.loadingView = null;

        view7f0a0125.setOnClickListener(null);
        view7f0a0125 = null;
    }
}
