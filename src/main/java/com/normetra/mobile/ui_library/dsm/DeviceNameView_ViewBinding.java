/*
 * Binds the device name, device icon and battery icon views of a DeviceNameView and routes clicks
 * on the name to its onDeviceNameClicked method. The clicked view is kept in a field of its own,
 * so unbind can detach the listener after the target's fields are cleared.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;
import com.normetra.mobile.R;

public class DeviceNameView_ViewBinding implements Unbinder {
    private DeviceNameView target;

    private View deviceNameClickView;

    public DeviceNameView_ViewBinding(DeviceNameView target) {
        this(target, target);
    }

    public DeviceNameView_ViewBinding(final DeviceNameView target, View source) {
        this.target = target;

        View view;
        // The name view is looked up once as a plain View and then cast, because the same instance
        // serves both as the field and as the click source.
        view = Utils.findRequiredView(source, R.id.device_name, "field 'deviceName' and method 'onDeviceNameClicked'");
        target.deviceName = Utils.castView(view, R.id.device_name, "field 'deviceName'", MaterialTextView.class);
        deviceNameClickView = view;
        // The debouncing listener drops taps that arrive while an earlier click is still pending,
        // so a quick double tap calls onDeviceNameClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDeviceNameClicked();
            }
        });
        target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
        target.batteryIcon = Utils.findRequiredViewAsType(source, R.id.battery_icon, "field 'batteryIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceNameView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceName = null;
        target.deviceIcon = null;
        target.batteryIcon = null;

        // Removing the listener keeps the view from calling back into the unbound target.
        deviceNameClickView.setOnClickListener(null);
        deviceNameClickView = null;
    }
}
