/*
 * Receives battery-change broadcasts and turns each one's level, scale and status into a
 * percentage and a charging flag, which it passes to the subclass's onBatteryUpdate. register
 * drops any earlier registration first, so one instance is registered with at most one Context at
 * a time.
 */
package com.normetra.mobile.views.doorlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public abstract class BatteryStateReceiver extends BroadcastReceiver {

    private IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    private volatile boolean isRegistered = false;
    private Context registeredContext;

    public void register(Context context) {
        // Unregistering first stops a second register call from leaving the instance registered on
        // the previous Context.
        unregister();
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
    public void onReceive(Context context, Intent intent) {

        // Get percentage
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Multiplying before dividing keeps precision: level 45 and scale 50 give 4500 / 50 = 90,
        // whereas 45 / 50 in integer math would be 0.
        int percentageCharged = (level*100) / scale;

        // Are we charging / charged?
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging, so a device that is full on the charger reports
        // true.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        onBatteryUpdate(percentageCharged, isCharging);

    }

    public abstract void onBatteryUpdate(int percentageCharged, boolean charging);
}
