/*
 * Links the three screen fields of DeviceSettingsBaseActivity to views in its layout by id, and
 * clears them again on unbind.
 */
package com.normetra.mobile.views.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.device_settings_screens.DeviceSettingsDetails;
import com.normetra.mobile.views.device_settings_screens.DeviceSettingsList;
import com.normetra.mobile.views.device_settings_screens.DeviceTroubleshoot;

public class DeviceSettingsBaseActivity_ViewBinding implements Unbinder {
    private DeviceSettingsBaseActivity target;

    public DeviceSettingsBaseActivity_ViewBinding(DeviceSettingsBaseActivity target) {
        // With no view given, the search runs over the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSettingsBaseActivity_ViewBinding(DeviceSettingsBaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the field in its message.
        target.settingsListView = Utils.findRequiredViewAsType(source,
                R.id.device_settings_list_view, "field 'settingsListView'", DeviceSettingsList.class);
        target.settingsDetailsView = Utils.findRequiredViewAsType(source,
                R.id.device_settings_details_view, "field 'settingsDetailsView'", DeviceSettingsDetails.class);
        target.troubleshootView = Utils.findRequiredViewAsType(source,
                R.id.device_troubleshoot_view, "field 'troubleshootView'", DeviceTroubleshoot.class);
    }

    @Override
    public void unbind() {
        DeviceSettingsBaseActivity target = this.target;
        if (target == null) {
            // unbind works only once: target is set to null first, so a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.settingsListView = null;
        target.settingsDetailsView = null;
        target.troubleshootView = null;
    }
}
