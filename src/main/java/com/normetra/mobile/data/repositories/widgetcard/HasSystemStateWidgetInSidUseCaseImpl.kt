/*
 * Reports whether any placed SystemStateWidgetProvider widget has the given location id stored in
 * shared preferences. It asks AppWidgetManager for this app's widget ids for that provider, loads
 * each id's stored location and returns at the first match.
 */
package com.normetra.mobile.data.repositories.widgetcard

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider

/**
 * @param context Does not need to be passed in each invocation because of context nature
 */
class HasSystemStateWidgetInSidUseCaseImpl(val context: Context) : HasSystemStateWidgetInSidUseCase {
    override fun invoke(locationId: String): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, SystemStateWidgetProvider::class.java)
        val ids = appWidgetManager.getAppWidgetIds(componentName)
        ids.forEach { id ->
            val sidStoredAtId = SharedPrefUtils.Widget.loadLocationBySidPref(context, id)
            // A widget with no stored location never matches, and an empty id array skips the loop
            // and yields false.
            if (sidStoredAtId != null && sidStoredAtId == locationId) {
                return true
            }
        }
        return false
    }
}
