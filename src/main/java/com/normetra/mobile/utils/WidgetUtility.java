/*
 * Refreshes the system-state, lock and camera widgets by calling each provider's static
 * updateAllWidgets with the same context, in that order.
 */
package com.normetra.mobile.utils;

import android.content.Context;

import com.normetra.mobile.widgets.camera.CameraWidgetProvider;
import com.normetra.mobile.widgets.locks.LockWidgetProvider;
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider;

public class WidgetUtility {
    public static void updateAllWidgets(Context context) {
        SystemStateWidgetProvider.updateAllWidgets(context);
        LockWidgetProvider.updateAllWidgets(context);
        CameraWidgetProvider.updateAllWidgets(context);
    }
}
