/*
 * Assigns the two page fields of AccountSettingsActivity from their view ids and clears them again
 * on unbind.
 */
package com.normetra.mobile.views.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.settings.account_settings.AccountSettingsDetailsPage;
import com.normetra.mobile.views.settings.account_settings.ManageDevicesPage;

public class AccountSettingsActivity_ViewBinding implements Unbinder {
    private AccountSettingsActivity target;

    @UiThread
    public AccountSettingsActivity_ViewBinding(AccountSettingsActivity target) {
        // Without a source view, looks both pages up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSettingsActivity_ViewBinding(AccountSettingsActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the field name string is used
        // in that exception message.
        target.accountSettingsDetailsPage = Utils.findRequiredViewAsType(source, R.id.account_settings_details, "field 'accountSettingsDetailsPage'", AccountSettingsDetailsPage.class);
        target.manageDevicesPage = Utils.findRequiredViewAsType(source, R.id.manage_devices_page, "field 'manageDevicesPage'", ManageDevicesPage.class);
    }

    @Override
    public void unbind() {
        AccountSettingsActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountSettingsDetailsPage = null;
        target.manageDevicesPage = null;
    }
}
