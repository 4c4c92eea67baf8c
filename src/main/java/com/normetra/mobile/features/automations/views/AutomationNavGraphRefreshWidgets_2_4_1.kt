/*
 * Has widgetManager refresh the system state widgets for the given activity.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity

private fun onRefreshSystemStateWidgets(activity: ComponentActivity) {
    widgetManager.refreshSystemStateWidgets(activity = activity)
}
