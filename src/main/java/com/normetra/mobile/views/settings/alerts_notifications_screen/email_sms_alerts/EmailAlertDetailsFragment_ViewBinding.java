/*
 * Wires this fragment's create and remove buttons to its handlers, after the base binding has
 * bound the shared views, and detaches them again on unbind. findRequiredView throws if either id
 * is missing from the layout. DebouncingOnClickListener drops repeat taps that arrive before the
 * previous one is handled.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class EmailAlertDetailsFragment_ViewBinding extends AlertsNotificationBaseFragment_ViewBinding {
    private EmailAlertDetailsFragment target;

    /**
     * Both button views are kept only so unbind can remove their listeners.
     */
    private View view7f0a02f9;

    private View view7f0a0705;

    public EmailAlertDetailsFragment_ViewBinding(EmailAlertDetailsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.create_new_recipient_button, "method 'createNewEmailRecipient'");
        view7f0a02f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createNewEmailRecipient();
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
        EmailAlertDetailsFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f0a02f9.setOnClickListener(null);
        view7f0a02f9 = null;
        view7f0a0705.setOnClickListener(null);
        view7f0a0705 = null;

        // The subclass's listeners are cleared before the base binding releases the shared views.
        super.unbind();
    }
}
