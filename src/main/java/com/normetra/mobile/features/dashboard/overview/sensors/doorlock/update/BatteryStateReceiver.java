/*
 * An abstract broadcast receiver that turns battery-changed broadcasts into a percentage and a
 * charging flag for subclasses through onBatteryUpdate. register first undoes any earlier
 * registration, so one instance is bound to at most one context at a time. unregister does nothing
 * when not registered.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public abstract class BatteryStateReceiver extends BroadcastReceiver {

    private IntentFilter ifilter     = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    private volatile boolean isRegistered = false;

    private Context registeredContext;

    public abstract void onBatteryUpdate(int percent, boolean charging);

    public void register(Context context) {
        unregister();
        // ACTION_BATTERY_CHANGED is sticky, so the current battery state normally arrives soon
        // after registering.
        context.registerReceiver(this, ifilter);
        registeredContext = context;
        isRegistered = true;
    }

    public void unregister() {
        if (isRegistered && registeredContext != null) {
            registeredContext.unregisterReceiver(this);
            registeredContext = null;
            isRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent batteryStatus) {
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Level is scaled to a percentage with integer division, for example level 45 with scale
        // 50 gives 90.
        int batteryLevel = level * 100 / scale;

        // A full battery also counts as charging, so a device that is plugged in and full reports
        // true.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        onBatteryUpdate(batteryLevel, charging);
    }
}
