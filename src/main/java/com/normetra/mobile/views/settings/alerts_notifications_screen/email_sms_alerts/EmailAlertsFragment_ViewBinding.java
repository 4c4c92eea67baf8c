/*
 * Binds the list section and the no-recipient group into the fragment's fields and wires the
 * add-recipient button to its handler, each looked up by id in the inflated layout; a missing id
 * throws. unbind works once: it nulls target first, so a second call throws, then clears both
 * fields and detaches the button's listener.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class EmailAlertsFragment_ViewBinding implements Unbinder {
    private EmailAlertsFragment target;

    /**
     * Kept only so unbind can remove the add button's listener.
     */
    private View view7f0a0112;

    public EmailAlertsFragment_ViewBinding(EmailAlertsFragment target, View source) {
        this.target = target;

        View view;
        target.recipientsListSection = Utils.findRequiredViewAsType(source, R.id.recipients_list_section, "field 'recipientsListSection'", SectionViewGroup.class);
        target.noRecipientAlertGroup = Utils.findRequiredViewAsType(source, R.id.no_recipient_alert_group, "field 'noRecipientAlertGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.add_new_recipients_button, "method 'addNewEmailRecipient'");
        view7f0a0112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNewEmailRecipient();
            }
        });
    }

    @Override
    public void unbind() {
        EmailAlertsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to views that belong to the
        // destroyed layout.
        target.recipientsListSection = null;
        target.noRecipientAlertGroup = null;

        view7f0a0112.setOnClickListener(null);
        view7f0a0112 = null;
    }
}
