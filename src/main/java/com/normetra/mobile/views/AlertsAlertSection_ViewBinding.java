/*
 * Connects an AlertsAlertSection to its inflated views. ButterKnife.bind(this) in the section's
 * init locates this class by name, and its constructor assigns each annotated view field and wires
 * the edit button and both verify buttons to the section's click methods. unbind reverses that
 * work and may be called only once.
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

public class AlertsAlertSection_ViewBinding implements Unbinder {
    private AlertsAlertSection target;

    private View view2131296441;
    private View view2131296442;
    private View view2131296329;

    @UiThread
    public AlertsAlertSection_ViewBinding(AlertsAlertSection target) {
        // Uses the section itself as the root to search, because the section inflates its layout
        // into itself.
        this(target, target);
    }

    @UiThread
    public AlertsAlertSection_ViewBinding(final AlertsAlertSection target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.alertItemName = Utils.findRequiredViewAsType(source, R.id.alert_item_name, "field 'alertItemName'", TextView.class);
        target.alertItemEmailLine = Utils.findRequiredViewAsType(source, R.id.alert_item_email_line, "field 'alertItemEmailLine'", LinearLayout.class);
        target.alertItemPhoneLine = Utils.findRequiredViewAsType(source, R.id.alert_item_phone_line, "field 'alertItemPhoneLine'", LinearLayout.class);
        target.alertItemEmail = Utils.findRequiredViewAsType(source, R.id.alert_item_email, "field 'alertItemEmail'", TextView.class);
        target.alertItemPhone = Utils.findRequiredViewAsType(source, R.id.alert_item_phone, "field 'alertItemPhone'", TextView.class);
        target.emailAlertTypes = Utils.findRequiredViewAsType(source, R.id.alert_item_email_alert_types, "field 'emailAlertTypes'", TextView.class);
        target.phoneAlertTypes = Utils.findRequiredViewAsType(source, R.id.alert_item_phone_alert_types, "field 'phoneAlertTypes'", TextView.class);
        // Each verify button is both a field and a click target, so it is found once as a plain
        // View, cast for the field, and kept here so unbind can detach its listener.
        view2131296441 = Utils.findRequiredView(source, R.id.button_verify_email, "field 'buttonVerifyEmail' and method 'onClickVerifyEmailButton'");
        target.buttonVerifyEmail = Utils.castView(view2131296441, R.id.button_verify_email, "field 'buttonVerifyEmail'", Button.class);
        // ButterKnife's debouncing listener drops any click that arrives before the re-enable step
        // queued by the last accepted click has run, and all such listeners share that state, so a
        // quick double tap does not open two screens.
        view2131296441.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVerifyEmailButton();
            }
        });
        view2131296442 = Utils.findRequiredView(source, R.id.button_verify_phone, "field 'buttonVerifyPhone' and method 'onClickVerifyPhoneButton'");
        target.buttonVerifyPhone = Utils.castView(view2131296442, R.id.button_verify_phone, "field 'buttonVerifyPhone'", Button.class);
        view2131296442.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVerifyPhoneButton();
            }
        });
        // The edit button has only a click method and no field, so findRequiredView alone is
        // enough.
        view2131296329 = Utils.findRequiredView(source, R.id.alert_item_edit_button, "method 'onClickEditButton'");
        view2131296329.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertsAlertSection target = this.target;
        // A second unbind throws IllegalStateException, because the first call cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields and listeners are cleared so that neither the section nor this object keeps
        // references to the views after unbinding.
        target.alertItemName = null;
        target.alertItemEmailLine = null;
        target.alertItemPhoneLine = null;
        target.alertItemEmail = null;
        target.alertItemPhone = null;
        target.emailAlertTypes = null;
        target.phoneAlertTypes = null;
        target.buttonVerifyEmail = null;
        target.buttonVerifyPhone = null;

        view2131296441.setOnClickListener(null);
        view2131296441 = null;
        view2131296442.setOnClickListener(null);
        view2131296442 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
    }
}
