/*
 * Binds views from an SMS alerts layout to fields of SmsAlertsFragment and routes taps on the
 * add-recipients button to its addNewSmsRecipient method. The constructor does all lookups at
 * once, and each lookup throws if the id is absent from source or, for typed fields, has the wrong
 * view class. unbind undoes every binding and may be called only once per instance.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class SmsAlertsFragment_ViewBinding implements Unbinder {
    private SmsAlertsFragment target;

    /**
     * Kept only so unbind can detach the click listener from the button.
     */
    private View view7f0a0112;

    public SmsAlertsFragment_ViewBinding(final SmsAlertsFragment target, View source) {
        this.target = target;

        View view;
        target.recipientsListSection = Utils.findRequiredViewAsType(source, R.id.recipients_list_section, "field 'recipientsListSection'", SectionViewGroup.class);
        target.noRecipientAlertGroup = Utils.findRequiredViewAsType(source, R.id.no_recipient_alert_group, "field 'noRecipientAlertGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.add_new_recipients_button, "method 'addNewSmsRecipient'");
        view7f0a0112 = view;
        // The debouncing listener drops a repeat tap that arrives while an earlier one is still
        // pending, so a quick double tap calls addNewSmsRecipient once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNewSmsRecipient();
            }
        });
    }

    @Override
    public void unbind() {
        SmsAlertsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call fails at the null check
        // above instead of running twice.
        this.target = null;

        target.recipientsListSection = null;
        target.noRecipientAlertGroup = null;

        view7f0a0112.setOnClickListener(null);
        view7f0a0112 = null;
    }
}
